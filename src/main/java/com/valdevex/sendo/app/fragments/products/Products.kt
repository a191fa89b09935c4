/*
 * Defines the kinds of rows a product list can show and the view holders that draw them. Each
 * ListItem reports its type as the ordinal of a ListItemTypes constant, and
 * ProductsRecyclerViewAdapter switches on that same ordinal to pick a holder. Product items carry
 * a ProductClickListener, which the holder wires to the add button and the row tap, passing along
 * the product. Promo and special rows each hold a nested horizontal RecyclerView. The specials row
 * fills its inner list with another ProductsRecyclerViewAdapter.
 */
package com.valdevex.sendo.app.fragments.products

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valdevex.sendo.app.ListItemTypes
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.fragments.PromoClickListener
import com.valdevex.sendo.app.fragments.PromosSmallViewAdapter
import com.valdevex.sendo.app.fragments.order.ruble
import com.valdevex.sendo.app.listutils.ListItem
import com.valdevex.sendo.app.listutils.ListItemHolder
import com.valdevex.sendo.app.models.ProductData
import com.valdevex.sendo.app.models.StocksItem

/**
 * Copies the left operand's text and spans into a new SpannableStringBuilder and appends the
 * right, so the left operand itself is not changed.
 */
operator fun Spannable.plus(other: Spannable): Spannable = SpannableStringBuilder(this).append(other)

/**
 * The catalog's list items and their holders.
 */
class Products {

    // ProductViewHolder calls onItemClick for a tap on the row and onAddClick for a tap on the add
    // button.
    interface ProductClickListener {
        fun onItemClick(item: ProductData)
        fun onAddClick(item: ProductData)
    }

    class ProductItemView(val product: ProductData)

    // Open so the special variant can reuse this data and ProductViewHolder's binding while
    // reporting a different type.
    open class ProductListItem(val view: ProductItemView, val listener: ProductClickListener) : ListItem {
        override val type: Int
            get() = ListItemTypes.TYPE_PRODUCT.ordinal
    }

    // Only the type differs, which makes the adapter inflate item_product_special while binding
    // stays that of ProductViewHolder.
    class ProductSpecialListItem(view: ProductItemView, listener: ProductClickListener) :
        ProductListItem(view, listener) {
        override val type: Int
            get() = ListItemTypes.TYPE_PRODUCT_SPECIAL.ordinal
    }

    // The listener is handed to PromosSmallViewAdapter, which builds the inner promo list.
    class PromosListItem(val promos: List<StocksItem>, val listener: PromoClickListener) : ListItem {
        override val type: Int
            get() = ListItemTypes.TYPE_PROMOS.ordinal
    }

    // Rendered by a nested ProductsRecyclerViewAdapter; because each element reports
    // TYPE_PRODUCT_SPECIAL, the inner rows use the special layout.
    class SpecialsListItem(val items: List<ProductSpecialListItem>) : ListItem {
        override val type: Int
            get() = ListItemTypes.TYPE_SPECIALS.ordinal
    }

    class HeaderCatalogListItem(val title: String) : ListItem {
        override val type: Int
            get() = ListItemTypes.TYPE_HEADER_CATALOG.ordinal
    }

    /** A product's row; the image and the weight are shown only where the layout has them. */
    open class ProductViewHolder(view: View) : ListItemHolder<ProductListItem>(view) {
        constructor(inflater: LayoutInflater, parent: ViewGroup) :
                this(inflater.inflate(R.layout.item_product, parent, false))

        private val image: ImageView? = itemView.findViewById(R.id.image)
        private val name: TextView = itemView.findViewById(R.id.name)
        private val weight: TextView? = itemView.findViewById(R.id.weight)
        private val price: TextView = itemView.findViewById(R.id.price)
        private val add: View = itemView.findViewById(R.id.add)

        override fun bindViewHolderImpl(item: ProductListItem) {
            val product = item.view.product
            name.text = product.name
            // When weight is null the text is set to null, which clears a value left over from the
            // last item bound to this reused holder; a weight of 250 is passed as the string "250"
            // to the product_weight format.
            weight?.text = product.weight?.let { itemView.context.getString(R.string.product_weight, it.toString()) }
            // The price is followed directly by the ruble sign.
            price.text = "${product.price}$ruble"
            image?.let {
                // The preview is preferred, and the full image is used only when the preview is
                // null; bg_promo is shown while loading.
                Glide.with(itemView.context).load((product.preview ?: product.image)?.src)
                    .placeholder(R.drawable.bg_promo).into(it)
            }
            // Listeners are set on every bind, replacing those of the item this recycled holder
            // showed before.
            add.setOnClickListener { item.listener.onAddClick(product) }
            itemView.setOnClickListener { item.listener.onItemClick(product) }
        }
    }

    class ProductSpecialViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ProductViewHolder(inflater.inflate(R.layout.item_product_special, parent, false))

    /** A horizontal list in one row. */
    abstract class StripViewHolder<T : ListItem>(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<T>(inflater.inflate(R.layout.item_promos, parent, false)) {
        /**
         * The root of item_promos must be a RecyclerView, or this cast throws ClassCastException
         * when the holder is built.
         */
        protected val list = itemView as RecyclerView

        init {
            // Set once per holder; each bind in a subclass only swaps the adapter.
            list.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    class PromosViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        StripViewHolder<PromosListItem>(inflater, parent) {
        override fun bindViewHolderImpl(item: PromosListItem) {
            // A new adapter is created on every bind, from this item's promos.
            list.adapter = PromosSmallViewAdapter(itemView.context, item.promos, item.listener)
        }
    }

    class SpecialsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        StripViewHolder<SpecialsListItem>(inflater, parent) {
        override fun bindViewHolderImpl(item: SpecialsListItem) {
            list.adapter = ProductsRecyclerViewAdapter(item.items)
        }
    }

    class HeaderCatalogViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<HeaderCatalogListItem>(inflater.inflate(R.layout.item_list_header, parent, false)) {
        /**
         * The root of item_list_header must be a TextView for this cast to succeed.
         */
        override fun bindViewHolderImpl(item: HeaderCatalogListItem) {
            (itemView as TextView).text = item.title
        }
    }
}
