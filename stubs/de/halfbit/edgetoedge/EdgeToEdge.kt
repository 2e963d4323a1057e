/*
 * Stand-in for de.halfbit:edge-to-edge (not on any reachable registry): lets the window draw behind
 * the system bars and pads each fitted view by the bar insets on the edges it names. Written from
 * the app's callers: Activity.edgeToEdge / Dialog.edgeToEdge, View.fit, Edge.Top, Edge.Bottom, plus.
 */
package de.halfbit.edgetoedge

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/** The sides of a view that take the system-bar insets as extra padding. */
sealed class Edge(internal val flags: Int) {
    object Top : Edge(1 shl 1)
    object Bottom : Edge(1 shl 3)
    internal class CompositeEdge(flags: Int) : Edge(flags)

    operator fun plus(edge: Edge): Edge = CompositeEdge(flags or edge.flags)
}

/** Receiver of a fit block. */
class FittingBuilder internal constructor()

class EdgeToEdgeBuilder(private val rootView: View, private val window: Window) {
    private val fittings = mutableListOf<Pair<View, Edge>>()

    fun View.fit(block: FittingBuilder.() -> Edge) {
        fittings.add(this to FittingBuilder().block())
    }

    fun build() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        for ((view, edge) in fittings) {
            val left = view.paddingLeft
            val top = view.paddingTop
            val right = view.paddingRight
            val bottom = view.paddingBottom
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    left,
                    top + if (edge.flags and Edge.Top.flags != 0) bars.top else 0,
                    right,
                    bottom + if (edge.flags and Edge.Bottom.flags != 0) bars.bottom else 0
                )
                insets
            }
        }
        ViewCompat.requestApplyInsets(rootView)
    }
}

fun Activity.edgeToEdge(block: EdgeToEdgeBuilder.() -> Unit) {
    EdgeToEdgeBuilder(window.decorView, window).also(block).build()
}

fun Dialog.edgeToEdge(block: EdgeToEdgeBuilder.() -> Unit) {
    val window = requireNotNull(window) { "Dialog's window must be not null" }
    EdgeToEdgeBuilder(window.decorView, window).also(block).build()
}
