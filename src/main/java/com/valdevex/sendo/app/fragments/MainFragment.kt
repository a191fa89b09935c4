/*
 * Builds the catalog screen: a vertical layout with an order panel child fragment on top and the
 * inherited product list below. Once per view, when the catalog arrives with an organization set,
 * it starts observing promos and fetches specials. Each source stores its result and calls
 * refreshList, which rebuilds the shared items list in place and notifies the adapter.
 */
package com.valdevex.sendo.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.fragments.order.OrderPanelFragment
import com.valdevex.sendo.app.fragments.products.Products
import com.valdevex.sendo.app.fragments.products.ProductsFragment
import com.valdevex.sendo.app.fragments.products.ProductsRecyclerViewAdapter
import com.valdevex.sendo.app.impl.ToastedErrorHandler
import com.valdevex.sendo.app.listutils.ListItem
import com.valdevex.sendo.app.models.ProductData
import com.valdevex.sendo.app.models.StocksItem
import com.valdevex.sendo.app.net.ErrorProcessor
import kotlinx.coroutines.launch

/**
 * The catalog: the order panel above the promos strip, the specials and the visible groups.
 */
class MainFragment : ProductsFragment(true), PromoClickListener {
    private val promosViewModel: PromosViewModel by activityViewModels()
    private val memRepository = ApplicationValdeVex.instance.memRepository
    /**
     * The adapter keeps this same instance; refreshList clears and refills it rather than
     * replacing it.
     */
    private val items = ArrayList<ListItem>()
    private var promos: List<StocksItem> = emptyList()
    private var specials: List<ProductData> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val list = super.onCreateView(inflater, container, savedInstanceState)
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(FragmentContainerView(context).apply { id = R.id.orderPanel })
            // Height 0 with weight 1 makes the list fill whatever space the panel leaves.
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child manager restores the panel itself, so adding it again would
        // stack a second one.
        if (childFragmentManager.findFragmentById(R.id.orderPanel) == null) {
            childFragmentManager.beginTransaction().add(R.id.orderPanel, OrderPanelFragment()).commit()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = ProductsRecyclerViewAdapter(items)
        // Per view: guards that promos and specials are started only once, at the first catalog
        // update with an organization.
        var loading = false
        // The catalog comes after the organization, so promos and specials are asked for then.
        memRepository.catalog.observe(viewLifecycleOwner) {
            val org = memRepository.currentOrganization
            if (!loading && org != null) {
                loading = true
                promosViewModel.promos.observe(viewLifecycleOwner) { result ->
                    promos = result.getOrNull().orEmpty()
                    refreshList()
                }
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        specials = ApplicationValdeVex.instance.dataProvider
                            .getCatalogSpecials(org.guid).flatMap { it.items }
                        refreshList()
                    } catch (e: Exception) {
                        // Errors are shown only while the fragment still has a context.
                        context?.let { ErrorProcessor(ToastedErrorHandler(it)).onError(e) }
                    }
                }
            }
            // Every catalog update rebuilds the list, even before promos or specials arrive.
            refreshList()
        }
    }

    /**
     * Order: promos strip, specials, then each non-hidden group as a header and its rows. Only
     * products for sale and not hidden are shown, and a group left with none gets no header. For
     * example, a group of three products, one hidden and one not for sale, gives a header and one
     * row.
     */
    override fun refreshList() {
        items.clear()
        if (promos.isNotEmpty()) items.add(Products.PromosListItem(promos, this))
        if (specials.isNotEmpty()) {
            items.add(Products.SpecialsListItem(specials.map {
                Products.ProductSpecialListItem(Products.ProductItemView(it), this)
            }))
        }
        for (group in memRepository.catalog.value.orEmpty().filter { !it.is_hidden }) {
            val products = group.items.filter { it.for_sale && !it.is_hidden }
            if (products.isEmpty()) continue
            items.add(Products.HeaderCatalogListItem(group.name))
            products.forEach { items.add(Products.ProductListItem(Products.ProductItemView(it), this)) }
        }
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onClick(item: StocksItem, position: Int) {
        NavHostFragment.findNavController(this).navigate(R.id.promos)
    }
}
