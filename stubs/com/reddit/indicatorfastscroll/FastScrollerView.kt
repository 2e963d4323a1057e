/*
 * Stand-in for com.reddit.indicatorfastscroll (IndicatorFastScroll, not on any reachable
 * registry): a column of indicators next to a list; tapping one scrolls the list to the first
 * item with that indicator. Only the members the app calls.
 */
package com.reddit.indicatorfastscroll

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class FastScrollerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface ItemIndicatorSelectedCallback {
        fun onItemIndicatorSelected(indicator: FastScrollItemIndicator, indicatorCenterY: Int, itemPosition: Int)
    }

    /** When true, selecting an indicator scrolls the list itself before the callbacks run. */
    var useDefaultScroller: Boolean = true

    val itemIndicatorSelectedCallbacks: MutableList<ItemIndicatorSelectedCallback> = ArrayList()

    private var recyclerView: RecyclerView? = null
    private var getItemIndicator: ((Int) -> FastScrollItemIndicator?)? = null
    private var showIndicator: ((FastScrollItemIndicator, Int, Int) -> Boolean)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    fun setupWithRecyclerView(
        recyclerView: RecyclerView,
        getItemIndicator: (Int) -> FastScrollItemIndicator?,
        showIndicator: ((FastScrollItemIndicator, Int, Int) -> Boolean)? = null
    ) {
        this.recyclerView = recyclerView
        this.getItemIndicator = getItemIndicator
        this.showIndicator = showIndicator
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = bindItemIndicatorViews()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = bindItemIndicatorViews()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = bindItemIndicatorViews()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = bindItemIndicatorViews()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = bindItemIndicatorViews()
        })
        bindItemIndicatorViews()
    }

    private fun bindItemIndicatorViews() {
        val itemCount = recyclerView?.adapter?.itemCount ?: 0
        val indicators = (0 until itemCount)
            .mapNotNull { position -> getItemIndicator?.invoke(position)?.let { it to position } }
            .distinctBy { it.first }
        val shown = indicators.filterIndexed { index, (indicator, _) ->
            showIndicator?.invoke(indicator, index, indicators.size) ?: true
        }
        removeAllViews()
        shown.forEach { (indicator, position) ->
            addView(TextView(context).apply {
                text = (indicator as FastScrollItemIndicator.Text).text
                gravity = Gravity.CENTER
                // Indicators are selected here only by a click on each one's own TextView. The
                // library's FastScrollerView instead selects the indicator under the finger as the
                // column is touched and dragged, so a drag across this column selects nothing.
                setOnClickListener { selectItemIndicator(indicator, top + height / 2, position) }
            })
        }
    }

    private fun selectItemIndicator(indicator: FastScrollItemIndicator, indicatorCenterY: Int, position: Int) {
        if (useDefaultScroller) recyclerView?.scrollToPosition(position)
        itemIndicatorSelectedCallbacks.forEach { it.onItemIndicatorSelected(indicator, indicatorCenterY, position) }
    }
}
