// Stand-in for SectionedRecyclerViewAdapter of the sectioned RecyclerView adapter library
// (io.github.luizgrp.sectionedrecyclerviewadapter), which no registry serves: the called members only.
package io.github.luizgrp.sectionedrecyclerviewadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows its sections one after another. The view type is the section's index times two, plus one
 * for an item, so each section makes its own holders.
 */
class SectionedRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val sections = ArrayList<Section>()

    fun addSection(section: Section) {
        sections.add(section)
    }

    private fun headerSize(section: Section) = if (section.sectionParameters.headerResourceId != null) 1 else 0

    /** The section index of an adapter position and the position in it, -1 for its header. */
    private fun locate(position: Int): Pair<Int, Int> {
        var start = 0
        sections.forEachIndexed { index, section ->
            val size = headerSize(section) + section.getContentItemsTotal()
            if (position < start + size) return index to (position - start - headerSize(section))
            start += size
        }
        throw IndexOutOfBoundsException("position $position")
    }

    override fun getItemCount(): Int = sections.sumOf { headerSize(it) + it.getContentItemsTotal() }

    override fun getItemViewType(position: Int): Int {
        val (index, inSection) = locate(position)
        return index * 2 + if (inSection < 0) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val section = sections[viewType / 2]
        val params = section.sectionParameters
        val isHeader = viewType % 2 == 0
        val view = LayoutInflater.from(parent.context)
            .inflate(if (isHeader) params.headerResourceId!! else params.itemResourceId, parent, false)
        return if (isHeader) section.getHeaderViewHolder(view) else section.getItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (index, inSection) = locate(position)
        if (inSection < 0) sections[index].onBindHeaderViewHolder(holder)
        else sections[index].onBindItemViewHolder(holder, inSection)
    }
}
