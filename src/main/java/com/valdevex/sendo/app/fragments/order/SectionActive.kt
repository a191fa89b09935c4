/*
 * Defines a section for the sectioned adapter: a titled header followed by one row per order.
 * Every row uses the active-order layout whatever the order's status. Clicking a row passes that
 * row's OrderData to the given ItemClickListener.
 */
package com.valdevex.sendo.app.fragments.order

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.models.OrderData
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

class SectionActive(
    val title: String,
    val data: List<OrderData>, val itemClickListener: ItemClickListener
) : Section(
    SectionParameters.builder()
        .itemResourceId(R.layout.item_order_active)
        .headerResourceId(R.layout.item_list_header)
        .build()
) {

    override fun getContentItemsTotal(): Int {
        return data.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ActiveOrderViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ActiveOrderViewHolder
        // A new click listener is created on every bind and captures this row's order, so a
        // recycled holder never keeps the previous order.
        itemHolder.bind(data[position], View.OnClickListener{itemClickListener.onItemClick(data[position])})


    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        val headerHolder = HeaderViewHolder(view)
        headerHolder.header.text = title
        return headerHolder

    }
}
