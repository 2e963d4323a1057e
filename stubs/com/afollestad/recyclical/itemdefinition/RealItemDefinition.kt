/*
 * Stand-in for com.afollestad.recyclical (recyclical, not on any reachable registry): how one item
 * type is shown (view holder, binding, clicks), with only the members the app calls.
 */
package com.afollestad.recyclical.itemdefinition

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.RecyclicalSetup
import com.afollestad.recyclical.viewholder.SelectionStateProvider

class RealItemDefinition<IT : Any, VH : RecyclerView.ViewHolder>(
    @Suppress("UNUSED_PARAMETER") setup: RecyclicalSetup,
    internal val itemClassName: String
) {
    internal var creator: ((View) -> VH)? = null
    internal var binder: (VH.(index: Int, item: IT) -> Unit)? = null
    internal var clickListener: (SelectionStateProvider<IT>.(index: Int) -> Unit)? = null
    internal var longClickListener: (SelectionStateProvider<IT>.(index: Int) -> Unit)? = null

    fun onBind(viewHolderCreator: (View) -> VH, block: VH.(index: Int, item: IT) -> Unit) {
        creator = viewHolderCreator
        binder = block
    }

    fun onClick(block: SelectionStateProvider<IT>.(index: Int) -> Unit) {
        clickListener = block
    }

    fun onLongClick(block: SelectionStateProvider<IT>.(index: Int) -> Unit) {
        longClickListener = block
    }
}
