/*
 * Stand-in for com.afollestad.recyclical (recyclical, not on any reachable registry): the
 * receiver of click listeners, giving the clicked item.
 */
package com.afollestad.recyclical.viewholder

class SelectionStateProvider<IT : Any> internal constructor(val item: IT)
