/*
 * Holds one section title; the header view is public, so callers set its text directly.
 */
package com.valdevex.sendo.app.fragments.order

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdevex.sendo.app.R

/**
 * A section title over item_list_header.
 */
class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val header: TextView = view.findViewById(R.id.header)
}
