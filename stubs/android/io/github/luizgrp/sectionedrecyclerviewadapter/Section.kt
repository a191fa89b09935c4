// Stand-in for Section of the sectioned RecyclerView adapter library
// (io.github.luizgrp.sectionedrecyclerviewadapter), which no registry serves: the called members only.
package io.github.luizgrp.sectionedrecyclerviewadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A part of a SectionedRecyclerViewAdapter: an optional header and its items.
 */
abstract class Section(val sectionParameters: SectionParameters) {

    abstract fun getContentItemsTotal(): Int

    abstract fun getItemViewHolder(view: View): RecyclerView.ViewHolder

    abstract fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    open fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder =
        throw UnsupportedOperationException("getHeaderViewHolder is not overridden")

    open fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {}
}
