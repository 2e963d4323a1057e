/*
 * Starts the local music server and MainActivity through AppHost, then runs the looper until the
 * first page's list has rows. It then prints each tab's toolbar title and the visible text of each
 * row in that list. Pages are looked up by the fragment tags "f0", "f1" and so on. The view
 * helpers search depth-first, so the first Toolbar or RecyclerView in layout order is the one
 * used.
 */
package com.jalnorex.khmerplaymusic

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalnorex.khmerplaymusic.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: runs the app under Robolectric as the host would (AppHost) against the music API
 * stand-in, waits for the first sync, and prints what the main screen shows.
 * Run it as the README says: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun start() {
        AppHost.startServer()
        val activity = AppHost.launch().get()
        val page = { i: Int -> activity.supportFragmentManager.findFragmentByTag("f$i")?.view }
        // When idleUntil times out it returns false and the test does not fail, so the printout
        // just shows an empty list.
        AppHost.idleUntil { (page(0)?.let(::firstList)?.childCount ?: 0) > 0 }

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        println("Tabs:")
        for (i in 0 until tabs.tabCount) {
            val title = page(i)?.let { find(it, Toolbar::class.java) }?.title
            // A page that has no toolbar title is printed by its fragment's class name instead.
            println("  ${i + 1}. ${title ?: activity.supportFragmentManager.findFragmentByTag("f$i")?.javaClass?.simpleName}")
        }
        println("Visible list (${page(0)?.let { find(it, Toolbar::class.java) }?.title}):")
        val list = page(0)?.let(::firstList)
        for (i in 0 until (list?.childCount ?: 0)) {
            println("  " + texts(list!!.getChildAt(i)).joinToString("  |  "))
        }
    }

    private fun firstList(view: View) = find(view, RecyclerView::class.java)

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        // The search is depth-first: a match inside an earlier child is returned before any later
        // sibling is looked at.
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    private fun texts(view: View): List<String> = when {
        // Hidden branches are skipped and blank texts are dropped, so each printed row holds only
        // the text that is shown on screen.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
