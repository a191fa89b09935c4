/*
 * Holds a small promo row from item_promo_small: the image and title views are found once when the
 * holder is made. bindViewHolder fills them from a StocksItem, loading its image by Glide with
 * bg_promo as placeholder.
 */
package com.valdevex.sendo.app.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.models.StocksItem

class PromoSmallViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_promo_small, parent, false)) {

    private val image: ImageView = itemView.findViewById(R.id.image)
    private val title: TextView = itemView.findViewById(R.id.title)

    fun bindViewHolder(item: StocksItem) {
        title.text = item.title
        Glide.with(itemView.context).load(item.image).placeholder(R.drawable.bg_promo).into(image)
    }
}
