/*
 * A product search screen that shows the visible, for-sale catalog entries in a two-column grid,
 * filtered by name as the user types. On view creation the catalog is copied from the in-memory
 * repository into a list that the inner adapter keeps as its unfiltered source. The options menu
 * supplies an expanded SearchView. Each text change runs the adapter's Filter: matching runs off
 * the main thread, and the publish step rebuilds the shown rows and the empty view. Collapsing the
 * search item closes the whole activity.
 */
package com.valdevex.sendo.app.fragments.products

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.GridLayoutManager
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.models.ProductData
import java.util.ArrayList
import java.util.Locale

class SearchFragment : ProductsFragment(true), SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {
    private lateinit var searchView: SearchView
    private lateinit var adapter: SearchAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this the fragment gets no menu callbacks, so the SearchView and its listeners
        // would never be set up.
        setHasOptionsMenu(true)

        binding.also {
            it.emptyView.text = getString(R.string.nothing_found)
            it.recyclerView.layoutManager = GridLayoutManager(context, 2)
            it.recyclerView.isNestedScrollingEnabled = true
            val catalog: MutableList<ProductData> = ArrayList()

            adapter = SearchAdapter(catalog, this)
            it.recyclerView.adapter = adapter
            // Only entries that are not hidden and are marked for sale can ever match a query.
            val result: List<ProductData> =
                ApplicationValdeVex.instance.memRepository.catalogMap.values.filter {
                    !it.is_hidden && it.for_sale
                }
            catalog.addAll(result)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Redraws the current filtered rows without running the filter again.
     */
    override fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val searchItem = menu.findItem(R.id.action_search)
        searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(this)
        // The expand listener is attached after the item is expanded, so this programmatic expand
        // does not reach onMenuItemActionExpand.
        searchItem.expandActionView()
        searchItem.setOnActionExpandListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Navigates to the destination whose id matches the item's id, then lets the default
        // handling run too.
        NavigationUI.onNavDestinationSelected(item, NavHostFragment.findNavController(this))
        return super.onOptionsItemSelected(item)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Results are already filtered on each text change, so submitting only drops focus from
        // the field.
        searchView.clearFocus()
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        adapter.filter.filter(newText)
        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        return false
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        // Collapsing the search view leaves the screen entirely, not just the search mode.
        activity?.finish()
        return true
    }

    inner class SearchAdapter(
        val originalData: List<ProductData>,
        val productClickListener: Products.ProductClickListener
    ) : ProductsRecyclerViewAdapter(ArrayList()), Filterable {
        override fun getFilter(): Filter {
            return nameFilter
        }

        var nameFilter: Filter = object : Filter() {
            override fun convertResultToString(resultValue: Any): CharSequence {
                return resultValue as String
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                if (constraint != null) {
                    // A list of its own each pass, as the main thread may still be publishing the
                    // previous one.
                    val suggestions = ArrayList<ProductData>()
                    // Matching ignores case under Locale.ROOT: the query "TEA" becomes "tea" and
                    // matches the name "Green Tea" after it is lowercased to "green tea".
                    for (data in originalData) {
                        if (data.name.toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT))) {
                            suggestions.add(data)
                        }
                    }
                    results.values = suggestions
                    results.count = suggestions.size
                }
                // A null query leaves the count at 0, which shows the empty view.
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Rows are rebuilt from scratch on each publish, and each product is wrapped with
                // the fragment as its click listener.
                clear()
                if (results != null && results.count > 0) {
                    for (data in results.values as ArrayList<*>) {
                        add(Products.ProductListItem(Products.ProductItemView(data as ProductData), productClickListener))
                    }
                    binding.emptyView.visibility = View.GONE
                } else {
                    binding.emptyView.visibility = View.VISIBLE
                }
                notifyDataSetChanged()
            }
        }

    }

}
