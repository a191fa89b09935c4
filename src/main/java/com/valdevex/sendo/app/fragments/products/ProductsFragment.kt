/*
 * Base for product list screens. It inflates the shared recycler layout and opens the product
 * dialog when a card is tapped. The add button puts the product in the order once a check allows
 * it. When the dialog reports a change, it calls the subclass's refreshList.
 */
package com.valdevex.sendo.app.fragments.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.badge.BadgeDrawable
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.databinding.FmtRecyclerBinding
import com.valdevex.sendo.app.dialogs.ProductDialogFragment
import com.valdevex.sendo.app.fragments.BadgedFragment
import com.valdevex.sendo.app.models.ProductData
import com.valdevex.sendo.app.utils.CheckProductAndWarning

abstract class ProductsFragment(useBadge: Boolean) :
    BadgedFragment(useBadge),
    Products.ProductClickListener {

    /**
     * Called each time the product dialog posts a PRODUCT_CHANGED result.
     */
    abstract fun refreshList()

    private var badge: BadgeDrawable? = null
    /**
     * Set in onCreateView, so subclasses may use it from onViewCreated onward.
     */
    lateinit var binding: FmtRecyclerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FmtRecyclerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on childFragmentManager because onItemClick shows the dialog there; passing
        // this as lifecycle owner ties the listener to the fragment's lifecycle.
        childFragmentManager
            .setFragmentResultListener(
                ProductDialogFragment.PRODUCT_CHANGED,
                this
            ) { _, _ ->
                refreshList()
            }
    }

    override fun onItemClick(item: ProductData) {
        val productDialogFragment = ProductDialogFragment()
        productDialogFragment.arguments = ProductDialogFragment.createBundle(item)
        productDialogFragment.show(childFragmentManager, "productDialogFragment")
    }


    override fun onAddClick(item: ProductData) {
        // The product is added only when CheckProductAndWarning returns true.
        if (CheckProductAndWarning(this, item)) {
            ApplicationValdeVex.instance.orderListProcessor.addProduct(item)
        }
    }
}
