/*
 * Shows a product's card in a bottom full-width dialog built from the ProductData in its
 * arguments. The favorite checkbox shows and writes the favorites database. The add button and
 * each portion row's add go through onAddClick into the order processor. Every favorite toggle or
 * accepted add sends PRODUCT_CHANGED to the parent fragment manager. Portions are the catalog
 * entries whose guids the product lists.
 */
package com.valdevex.sendo.app.dialogs

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.db.Favorite
import com.valdevex.sendo.app.fragments.order.PortionedViewAdapter
import com.valdevex.sendo.app.fragments.order.ruble
import com.valdevex.sendo.app.fragments.products.Products
import com.valdevex.sendo.app.models.ProductData
import com.valdevex.sendo.app.utils.CheckProductAndWarning
import kotlinx.coroutines.launch

/**
 * A product's card: favourite toggle, add button and, for a portioned product, its portions.
 */
class ProductDialogFragment : FullWidthDialogFragment(Gravity.BOTTOM), Products.ProductClickListener {

    companion object {
        /**
         * Result key with an empty bundle, sent after a favorite toggle or an accepted add.
         */
        const val PRODUCT_CHANGED = "product_changed"
        private const val PRODUCT = "product"

        fun createBundle(product: ProductData): Bundle = bundleOf(PRODUCT to product)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dlg_product, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = ApplicationValdeVex.instance
        val product = requireArguments().getSerializable(PRODUCT) as ProductData
        // The full image is preferred over the preview.
        Glide.with(this).load((product.image ?: product.preview)?.src)
            .placeholder(R.drawable.bg_promo).into(view.findViewById<ImageView>(R.id.image))
        view.findViewById<TextView>(R.id.name).text = product.name
        // With no weight the text is null and the view shows nothing.
        view.findViewById<TextView>(R.id.weight).text =
            product.weight?.let { getString(R.string.product_weight, it.toString()) }
        view.findViewById<TextView>(R.id.composition).text = product.composition
        view.findViewById<TextView>(R.id.price).text = "${product.price}$ruble"
        view.findViewById<View>(R.id.add).setOnClickListener { onAddClick(product) }
        view.findViewById<View>(R.id.close).setOnClickListener { dismiss() }

        val favorite = view.findViewById<CheckBox>(R.id.favorite)
        val dao = app.favoritesDataBase.favoriteDao()
        // The read and the listener's writes run on the view's lifecycle scope, so they stop when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Scans every stored favorite for this guid.
            favorite.isChecked = dao.getAllFavorite().any { it.guid == product.guid }
            favorite.isEnabled = true
            // Attached only after isChecked is set, so showing the stored state doesn't insert or
            // delete.
            favorite.setOnCheckedChangeListener { _, checked ->
                viewLifecycleOwner.lifecycleScope.launch {
                    if (checked) dao.insert(Favorite(product.guid)) else dao.delete(Favorite(product.guid))
                    changed()
                }
            }
        }

        // Null portioned means no portions; guids missing from catalogMap are dropped.
        val portions = product.portioned.orEmpty().mapNotNull { app.memRepository.catalogMap[it] }
        val list = view.findViewById<RecyclerView>(R.id.portions)
        list.layoutManager = LinearLayoutManager(context)
        // Rows use this fragment as their listener, so a portion's add runs the same check and
        // order update.
        list.adapter = PortionedViewAdapter(portions.map { Products.ProductListItem(Products.ProductItemView(it), this) })
    }

    override fun onItemClick(item: ProductData) {}

    override fun onAddClick(item: ProductData) {
        // Adds and signals only when CheckProductAndWarning returns true.
        if (CheckProductAndWarning(this, item)) {
            ApplicationValdeVex.instance.orderListProcessor.addProduct(item)
            changed()
        }
    }

    private fun changed() = parentFragmentManager.setFragmentResult(PRODUCT_CHANGED, Bundle())
}
