/*
 * Stand-in for com.afollestad.recyclical (recyclical, not on any reachable registry): the data
 * source of a list set up with RecyclerView.setup, with only the members the app calls.
 */
package com.afollestad.recyclical.datasource

import androidx.recyclerview.widget.RecyclerView

/** The items a list shows; replacing them redraws the list it is attached to. */
open class DataSource<IT : Any> internal constructor(initialItems: List<IT>) {
    private val items: MutableList<IT> = initialItems.toMutableList()
    internal var adapter: RecyclerView.Adapter<*>? = null

    internal fun size(): Int = items.size

    operator fun get(index: Int): IT = items[index]

    /** Replaces all items with [newItems] (copied) and redraws the list. */
    fun set(newItems: List<IT>) {
        items.clear()
        items.addAll(newItems)
        adapter?.notifyDataSetChanged()
    }
}

fun emptyDataSource(): DataSource<Any> = DataSource(emptyList())

fun dataSourceOf(vararg items: Any): DataSource<Any> = DataSource(items.toList())
