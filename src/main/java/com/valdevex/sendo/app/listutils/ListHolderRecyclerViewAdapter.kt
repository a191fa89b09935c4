package com.valdevex.sendo.app.listutils

import androidx.recyclerview.widget.RecyclerView

/**
 * Reads the list it was given on every call; clear and add change that list, which must be mutable.
 */
abstract class ListHolderRecyclerViewAdapter(private val items: List<ListItem>) :
    RecyclerView.Adapter<ListItemHolder<out ListItem>>() {

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ListItemHolder<out ListItem>, position: Int) {
        holder.bindViewHolder(items[position])
    }

    fun clear() = (items as MutableList<ListItem>).clear()

    fun add(item: ListItem) = (items as MutableList<ListItem>).add(item)
}
