/*
 * Stand-in for com.reddit.indicatorfastscroll (IndicatorFastScroll, not on any reachable
 * registry): the indicator shown for a group of list items, with only the kind the app uses.
 */
package com.reddit.indicatorfastscroll

sealed class FastScrollItemIndicator {
    data class Text(val text: String) : FastScrollItemIndicator()
}
