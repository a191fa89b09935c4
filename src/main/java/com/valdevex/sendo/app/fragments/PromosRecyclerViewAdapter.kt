/*
 * Shows a list of StocksItem promos in a RecyclerView, with one ItemSectionPromoBinding row per
 * item. onCreateViewHolder inflates a row binding with the shared inflater. onBindViewHolder looks
 * up the item at that position and passes it to the inner ViewHolder, which fills in the title,
 * text and image. The adapter reads the list it was given on every call, so a caller that changes
 * that list must then notify the adapter.
 */
package com.valdevex.sendo.app.fragments

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.databinding.ItemSectionPromoBinding
import com.valdevex.sendo.app.models.StocksItem

class PromosRecyclerViewAdapter(context: Context, val data: List<StocksItem>) :
    RecyclerView.Adapter<PromosRecyclerViewAdapter.ViewHolder>() {

    private var mClickListener: ItemClickListener? = null
    /**
     * Created once from the constructor context and reused for every row inflation.
     */
    private val mInflater: LayoutInflater = LayoutInflater.from(context)


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PromosRecyclerViewAdapter.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent is
        // still passed so the row's layout params resolve against it.
        val view = ItemSectionPromoBinding.inflate(mInflater, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: PromosRecyclerViewAdapter.ViewHolder,
        position: Int
    ) {
        holder.onBindViewHolder(getItem(position))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ViewHolder(val binding: ItemSectionPromoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBindViewHolder(item: StocksItem) {
            binding.title.text = item.title
            binding.content.text = item.text
            // Both branches are set because holders are recycled, so a row hidden for one item
            // must be shown again for the next; e.g. a null or "" text gives GONE and "Sale" gives
            // VISIBLE.
            binding.content.visibility = if (TextUtils.isEmpty(item.text)) GONE else VISIBLE
            // Glide shows bg_promo until the image from item.image has loaded.
            Glide.with(itemView.context).load(item.image).placeholder(R.drawable.bg_promo)
                .into(binding.image)


        }

    }

    /**
     * Valid ids run from 0 to data.size - 1; anything else throws IndexOutOfBoundsException.
     */
    fun getItem(id: Int): StocksItem {
        return data[id]
    }

    fun setClickListener(itemClickListener: ItemClickListener?) {
        mClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }
}
