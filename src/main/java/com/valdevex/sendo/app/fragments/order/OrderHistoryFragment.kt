/*
 * Loads the user's orders once the view exists and shows them in a sectioned list, with active
 * orders first and the rest after. onViewCreated starts a coroutine in the fragment's lifecycle
 * scope, and authBinding runs the orders request with a token. The result goes to showOrders,
 * which builds a fresh adapter each time. Any exception is logged and passed to an error processor
 * that shows a toast. Row clicks come back through onItemClick and open the order details
 * activity.
 */
package com.valdevex.sendo.app.fragments.order

import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.AuthBinding
import com.valdevex.sendo.app.OrderStatusWatcher
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.activities.OrderContentActivity
import com.valdevex.sendo.app.databinding.FmtRecyclerBinding
import com.valdevex.sendo.app.impl.ToastedErrorHandler
import com.valdevex.sendo.app.models.OrderData
import com.valdevex.sendo.app.net.ErrorProcessor
import com.valdevex.sendo.app.utils.SLog
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import kotlinx.coroutines.launch

private const val TAG = "SSushi.OrdersFragment"

/** Знак рубля с ведущим пробелом. */
val ruble: Spanned = HtmlCompat.fromHtml("&nbsp;&#x20bd", HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * The user's orders (destination orders): the active ones, then the others, each under a title.
 * A click opens the order's details.
 */
class OrderHistoryFragment : Fragment(), ItemClickListener {
    private lateinit var binding: FmtRecyclerBinding
    // Built when the fragment is constructed, from the application's auth processor and this
    // fragment.
    private val authBinding = AuthBinding(ApplicationValdeVex.instance.authProcessor, this)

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
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.emptyView.text = getString(R.string.orders_empty)
        // The spinner is shown before the request starts; the line after the try/catch hides it on
        // success and on failure alike.
        binding.progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val orders = authBinding.runRequest(requireContext()) { token ->
                    ApplicationValdeVex.instance.dataProvider.getOrders(token)
                }
                showOrders(orders)
            } catch (e: Exception) {
                SLog.e(TAG, "$e")
                // If the fragment has lost its context by then, no toast is shown and the error is
                // only logged.
                context?.let { ErrorProcessor(ToastedErrorHandler(it)).onError(e) }
            }
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun showOrders(orders: List<OrderData>) {
        // partition keeps the original order inside each group: [A active, B past, C active] gives
        // active [A, C] and past [B].
        val (active, past) = orders.partition { OrderStatusWatcher.isActive(it) }
        val adapter = SectionedRecyclerViewAdapter()
        // A section is added only when it has orders, so no header appears above an empty group.
        // Both groups use SectionActive and differ only in their title.
        if (active.isNotEmpty()) adapter.addSection(SectionActive(getString(R.string.orders_active), active, this))
        if (past.isNotEmpty()) adapter.addSection(SectionActive(getString(R.string.orders_past), past, this))
        binding.recyclerView.adapter = adapter
        // The empty text shows only when there are no orders at all, in which case the adapter has
        // no sections.
        binding.emptyView.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onItemClick(order: OrderData) {
        startActivity(OrderContentActivity.createIntent(requireContext(), order))
    }
}
