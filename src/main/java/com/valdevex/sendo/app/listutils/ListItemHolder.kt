/*
 * Lets untyped adapters bind any holder. bindViewHolder casts the item to T unchecked, so an item
 * of the wrong class fails only when the subclass's bindViewHolderImpl receives it.
 */
package com.valdevex.sendo.app.listutils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ListItemHolder<T : ListItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindViewHolderImpl(item: T)

    @Suppress("UNCHECKED_CAST")
    fun bindViewHolder(item: ListItem) = bindViewHolderImpl(item as T)
}
