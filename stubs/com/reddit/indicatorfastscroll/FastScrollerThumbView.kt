/*
 * Stand-in for com.reddit.indicatorfastscroll (IndicatorFastScroll, not on any reachable
 * registry): the bubble beside a FastScrollerView showing the indicator last selected. Only the
 * members the app calls.
 */
package com.reddit.indicatorfastscroll

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class FastScrollerThumbView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val thumbText = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(thumbText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setupWithFastScroller(fastScrollerView: FastScrollerView) {
        fastScrollerView.itemIndicatorSelectedCallbacks += object : FastScrollerView.ItemIndicatorSelectedCallback {
            override fun onItemIndicatorSelected(indicator: FastScrollItemIndicator, indicatorCenterY: Int, itemPosition: Int) {
                thumbText.text = (indicator as FastScrollItemIndicator.Text).text
                thumbText.translationY = (indicatorCenterY - thumbText.height / 2).toFloat()
            }
        }
    }
}
