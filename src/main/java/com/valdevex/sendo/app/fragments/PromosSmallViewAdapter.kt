/*
 * Lists StocksItem promos with PromoSmallViewHolder, which builds its own row from the inflater
 * and parent and fills it through bindViewHolder. Each tap on a row goes to promoClickListener
 * with that row's item and the position it was bound at.
 */
package com.valdevex.sendo.app.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdevex.sendo.app.models.StocksItem

class PromosSmallViewAdapter(
    context: Context?,
    val data: List<StocksItem>,
    val promoClickListener: PromoClickListener
) :
    RecyclerView.Adapter<PromoSmallViewHolder>() {

    private var mClickListener: ItemClickListener? = null
    private val mInflater: LayoutInflater = LayoutInflater.from(context)


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PromoSmallViewHolder {

        // The holder inflates the row itself; this adapter only supplies the shared inflater and
        // the parent.
        return PromoSmallViewHolder(mInflater, parent)
    }

    override fun onBindViewHolder(
        holder: PromoSmallViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.bindViewHolder(item)
        // A fresh listener is set on every bind, so a recycled view reports the item it currently
        // shows rather than the one it showed before.
        holder.itemView.setOnClickListener {
            promoClickListener.onClick(item, position)
        }
    }


    override fun getItemCount(): Int {
        return data.size
    }


    fun getItem(id: Int): StocksItem {
        return data[id]
    }

    interface ItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }
}
