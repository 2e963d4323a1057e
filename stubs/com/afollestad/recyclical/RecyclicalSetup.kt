/*
 * Stand-in for com.afollestad.recyclical (recyclical, not on any reachable registry): the setup
 * DSL for a RecyclerView (data source, layout manager, item types) and the adapter it builds,
 * with only the members the app calls.
 */
package com.afollestad.recyclical

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.itemdefinition.RealItemDefinition
import com.afollestad.recyclical.viewholder.SelectionStateProvider

class RecyclicalSetup internal constructor() {
    internal var dataSource: DataSource<*>? = null
    internal var layoutManager: RecyclerView.LayoutManager? = null
    internal val layouts = mutableListOf<Int>()
    internal val definitions = mutableListOf<RealItemDefinition<*, *>>()

    fun withDataSource(dataSource: DataSource<*>) {
        this.dataSource = dataSource
    }

    fun withLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        this.layoutManager = layoutManager
    }

    fun registerItemDefinition(layoutRes: Int, definition: RealItemDefinition<*, *>) {
        layouts.add(layoutRes)
        definitions.add(definition)
    }
}

/** Sets the list up: without a layout manager given, a vertical LinearLayoutManager is used. */
fun RecyclerView.setup(block: RecyclicalSetup.() -> Unit) {
    val setup = RecyclicalSetup().apply(block)
    val dataSource = requireNotNull(setup.dataSource) { "withDataSource must be called in setup" }
    layoutManager = setup.layoutManager ?: layoutManager ?: LinearLayoutManager(context)
    val recyclicalAdapter = RecyclicalAdapter(setup, dataSource)
    dataSource.adapter = recyclicalAdapter
    adapter = recyclicalAdapter
}

inline fun <reified IT : Any, VH : RecyclerView.ViewHolder> RecyclicalSetup.withItem(
    layoutRes: Int,
    block: RealItemDefinition<IT, VH>.() -> Unit
): RealItemDefinition<IT, VH> = RealItemDefinition<IT, VH>(this, IT::class.java.name).apply(block)
    .also { registerItemDefinition(layoutRes, it) }

/** One view type per registered item definition, found by the item's class or a superclass. */
internal class RecyclicalAdapter(
    private val setup: RecyclicalSetup,
    private val dataSource: DataSource<*>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = dataSource.size()

    override fun getItemViewType(position: Int): Int {
        var type: Class<*>? = dataSource[position].javaClass
        while (type != null) {
            val index = setup.definitions.indexOfFirst { it.itemClassName == type!!.name }
            if (index >= 0) return index
            type = type.superclass
        }
        throw IllegalStateException("No item definition for ${dataSource[position].javaClass.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(setup.layouts[viewType], parent, false)
        val creator = requireNotNull(setup.definitions[viewType].creator) { "onBind must be called in withItem" }
        return creator(view)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val definition = setup.definitions[getItemViewType(position)] as RealItemDefinition<Any, RecyclerView.ViewHolder>
        definition.binder?.invoke(holder, position, dataSource[position])
        definition.clickListener?.let { listener ->
            holder.itemView.setOnClickListener {
                val index = holder.bindingAdapterPosition
                // In this stub the listener's receiver only holds the clicked item, unlike
                // recyclical, where the same receiver can also check and change that item's
                // selection state.
                if (index != RecyclerView.NO_POSITION) listener(SelectionStateProvider(dataSource[index]), index)
            }
        }
        definition.longClickListener?.let { listener ->
            holder.itemView.setOnLongClickListener {
                val index = holder.bindingAdapterPosition
                if (index != RecyclerView.NO_POSITION) listener(SelectionStateProvider(dataSource[index]), index)
                true
            }
        }
    }
}
