/*
 * Maps a row's view-type ordinal to the holder that draws it, inflating each holder from the
 * parent's context. Unknown types fall back to a general header holder.
 */
package com.valdevex.sendo.app.fragments.products

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdevex.sendo.app.ListItemTypes
import com.valdevex.sendo.app.listutils.GeneralHolders
import com.valdevex.sendo.app.listutils.ListHolderRecyclerViewAdapter
import com.valdevex.sendo.app.listutils.ListItem
import com.valdevex.sendo.app.listutils.ListItemHolder

open class ProductsRecyclerViewAdapter (items: List<ListItem>):
    ListHolderRecyclerViewAdapter(items)
{
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListItemHolder<out ListItem> {
        val inflater = LayoutInflater.from(parent.context)

        // Example: a ProductSpecialListItem reports TYPE_PRODUCT_SPECIAL and gets a
        // ProductSpecialViewHolder with the item_product_special layout. Any ordinal not listed
        // gets GeneralHolders.HeaderViewHolder.
        return when (viewType) {
            ListItemTypes.TYPE_PRODUCT.ordinal -> Products.ProductViewHolder(
                inflater,
                parent
            )
            ListItemTypes.TYPE_PROMOS.ordinal -> Products.PromosViewHolder(
                inflater,
                parent
            )
            ListItemTypes.TYPE_SPECIALS.ordinal -> Products.SpecialsViewHolder(
                inflater,
                parent
            )
            ListItemTypes.TYPE_PRODUCT_SPECIAL.ordinal -> Products.ProductSpecialViewHolder(
                inflater,
                parent
            )
            ListItemTypes.TYPE_HEADER_CATALOG.ordinal -> Products.HeaderCatalogViewHolder(
                inflater,
                parent
            )
            else -> GeneralHolders.HeaderViewHolder(
                inflater,
                parent
            )
        }
    }

}
