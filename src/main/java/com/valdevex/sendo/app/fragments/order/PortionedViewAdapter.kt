/*
 * Shows a list of product items with one PortionViewHolder per row. The base adapter holds the
 * items, and this class only inflates holders. viewType is ignored because every row uses the same
 * holder.
 */
package com.valdevex.sendo.app.fragments.order

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdevex.sendo.app.fragments.order.OrderHolders.PortionViewHolder
import com.valdevex.sendo.app.fragments.products.Products.ProductListItem
import com.valdevex.sendo.app.listutils.BindableHolderRecyclerViewAdapter

class PortionedViewAdapter(items: List<ProductListItem>) :
    BindableHolderRecyclerViewAdapter<PortionViewHolder, ProductListItem>(items){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return PortionViewHolder(inflater, parent)
    }


}
