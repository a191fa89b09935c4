/*
 * Shows a small panel for the first active order known to the application's order status watcher,
 * and hides the panel when there are none. It registers with the watcher in onStart and
 * unregisters in onStop, so updates arrive only while the fragment is started. On start it also
 * reads the current active orders once, so the panel is filled without waiting for a change. The
 * details button navigates to the order content screen with the order being shown.
 */
package com.valdevex.sendo.app.fragments.order

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.StatusWatcherListener
import com.valdevex.sendo.app.databinding.FmtOrderPanelBinding
import com.valdevex.sendo.app.fragments.MainFragmentDirections
import com.valdevex.sendo.app.models.OrderData

class OrderPanelFragment : Fragment(), StatusWatcherListener {
    val ruble: Spanned = HtmlCompat.fromHtml(" &#x20bd", HtmlCompat.FROM_HTML_MODE_LEGACY)

    private lateinit var binding: FmtOrderPanelBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FmtOrderPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The panel stays hidden until onOrders receives at least one order.
        view.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        ApplicationValdeVex.instance.orderStatusWatcher.addStatusListener(this)
        // This pulls the current state right after registering, because the listener alone would
        // only report later changes.
        onOrders(ApplicationValdeVex.instance.orderStatusWatcher.getActiveOrders())
    }

    override fun onStop() {
        super.onStop()
        ApplicationValdeVex.instance.orderStatusWatcher.removeStatusListener(this)
    }


    @SuppressLint("SetTextI18n")
    override fun onOrders(orders: List<OrderData>) {
        // view is nullable here because the watcher may call back when the fragment has no view.
        // The panel is hidden before the early return for an empty list.
        view?.visibility = if (orders.isEmpty()) View.GONE else View.VISIBLE
        if (orders.isEmpty()) return

        // Only the first order is shown; any further active orders are ignored.
        setupView(orders[0])
    }

    @SuppressLint("SetTextI18n")
    private fun setupView(orderData: OrderData) {
        binding.orderNumber.text = orderData.id.toString()
        binding.price.text = "${orderData.total_price} $ruble"
        binding.orderStatus.text = orderData.status_name
        // The listener is replaced on every update, so the button always opens the order currently
        // shown.
        binding.details.setOnClickListener {
            showMore(orderData)
        }
    }

    private fun showMore(orderData: OrderData) {
        NavHostFragment.findNavController(this)
            .navigate(
                MainFragmentDirections.actionMainFragmentToOrderContentActivity(
                    orderData
                )
            )
    }
}
