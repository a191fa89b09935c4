/*
 * Shows the user's saved favorites as a two-column grid of product cards. When the view is
 * created, it attaches an adapter built from an empty list. A coroutine on the fragment's
 * lifecycle scope then reads the stored favorites and looks up each guid in the in-memory catalog.
 * It appends the matching products to that same list and notifies the adapter. Card and add-button
 * clicks reach the handlers inherited from ProductsFragment, and a product-changed result from the
 * dialog calls refreshList.
 */
package com.valdevex.sendo.app.fragments.products

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.GridLayoutManager
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.listutils.ListItem
import com.valdevex.sendo.app.models.ProductData
import kotlinx.coroutines.launch

class FavoritesFragment : ProductsFragment(true) {

    /**
     * Assigned in onViewCreated; as a lateinit, reading it through refreshList before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ProductsRecyclerViewAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the favorites menu does not
        // appear.
        setHasOptionsMenu(true)
        binding.emptyView.setText(getString(R.string.add_something_to_favorites))
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.isNestedScrollingEnabled = true

        // Starts empty so the grid can be shown at once; the coroutine later appends to this same
        // list object and then notifies the adapter.
        val itemList = ArrayList<ListItem>()
        adapter = ProductsRecyclerViewAdapter(itemList)
        binding.recyclerView.adapter = adapter

        // Read once before the coroutine starts; it maps a product guid to its catalog data.
        val catalogMap: Map<String, ProductData> = ApplicationValdeVex.instance.memRepository.catalogMap

        lifecycleScope.launch {
            val favoriteDao = ApplicationValdeVex.instance.favoritesDataBase.favoriteDao()
            // Only favorites still present in the catalog, visible and for sale
            val favoriteList = favoriteDao.getAllFavorite()
                .mapNotNull { catalogMap[it.guid] }
                .filter { !it.is_hidden && it.for_sale }
                .map { Products.ProductListItem(Products.ProductItemView(it), this@FavoritesFragment) }

            // Example: three stored favorites, one no longer in the catalog and one hidden, leave
            // one item, so the empty view is hidden.
            if (favoriteList.isNotEmpty()) {
                binding.emptyView.visibility = View.GONE
            } else {
                binding.emptyView.visibility = View.VISIBLE
            }
            itemList.addAll(favoriteList)
            // The whole list is filled in one step, so a full data-set change is reported rather
            // than individual insertions.
            adapter.notifyDataSetChanged()
        }
    }

    override fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_favorites, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Navigates to the destination whose id matches the menu item's id, then returns the
        // superclass result whatever the navigation outcome.
        NavigationUI.onNavDestinationSelected(item, NavHostFragment.findNavController(this))
        return super.onOptionsItemSelected(item)
    }

    fun showDialog() {
        NavHostFragment.findNavController(this).navigate(R.id.search_to_lotItemDialogFragment)
    }
}
