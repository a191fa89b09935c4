/*
 * Serves a given list to a RecyclerView: an item's type is its view type, subclasses make the
 * holders, and binding hands the item to bindViewHolderImpl.
 */
package com.valdevex.sendo.app.listutils

import androidx.recyclerview.widget.RecyclerView

abstract class BindableHolderRecyclerViewAdapter<H : ListItemHolder<I>, I : ListItem>(private val items: List<I>) :
    RecyclerView.Adapter<H>() {

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: H, position: Int) {
        holder.bindViewHolderImpl(items[position])
    }
}
