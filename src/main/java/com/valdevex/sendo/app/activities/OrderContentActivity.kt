/*
 * Shows one order as a static list built from the OrderData passed as a serializable extra.
 * getItems adds its rows in a fixed order. The last row depends on status: a pay action opens the
 * payment URL, and a repeat action copies the products into OrderListProcessor. Repeating then
 * returns to MainActivity, which opens the order tab from onNewIntent.
 */
package com.valdevex.sendo.app.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.databinding.FmtRecyclerBinding
import com.valdevex.sendo.app.fragments.order.OrderHolders
import com.valdevex.sendo.app.fragments.order.OrderRecyclerViewAdapter
import com.valdevex.sendo.app.fragments.order.OrderSummary
import com.valdevex.sendo.app.listutils.GeneralItems
import com.valdevex.sendo.app.listutils.ListItem
import com.valdevex.sendo.app.models.OrderData

/**
 * An order's details (destination orderContentActivity, argument orderData): the order, its
 * products, the sums, the support phone and one closing row.
 */
class OrderContentActivity : AppCompatActivity() {

    private lateinit var binding: FmtRecyclerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FmtRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast throws if the extra is missing, so the activity must be started through
        // createIntent.
        val order = intent.getSerializableExtra(ORDER_DATA) as OrderData
        title = order.name
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = OrderRecyclerViewAdapter(getItems(order))
    }

    private fun getItems(order: OrderData): MutableList<ListItem> {
        val items = ArrayList<ListItem>()
        val payment = order.payment_data
        items.add(OrderHolders.OrderListItem(order))
        items.add(GeneralItems.HeaderListItem(getString(R.string.order_composition)))
        order.items.forEach { items.add(OrderHolders.OrderCompositionListItem(it, false)) }
        items.add(
            OrderHolders.OrderSummaryListItem(
                OrderSummary(
                    productsSum = order.total_items_price,
                    byBonuses = order.bonuses?.takeIf { it.signum() > 0 },
                    orderSum = order.total_price,
                    deliveryCost = order.delivery_price,
                    isPickup = order.pickup
                )
            )
        )
        // The support phone is added only when the order belongs to the organization currently
        // held in memory, because that is the only phone available here.
        ApplicationValdeVex.instance.memRepository.currentOrganization
            ?.takeIf { it.guid == order.organization_id }
            ?.let { items.add(OrderHolders.SupportListItem(it.phone)) }
        items.add(
            when {
                // A waiting-for-payment order with no payment data falls through to the plain
                // close row.
                order.status == OrderData.STATUS_CODE_WAITING_FOR_PAYMENT && payment != null ->
                    OrderHolders.CloseAndPayListItem({ finish() }, {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payment.redirect_url)))
                    })
                order.status == OrderData.STATUS_CODE_COMPLETED ->
                    OrderHolders.CloseAndRepeatListItem({ finish() }, { repeat(order) })
                else -> OrderHolders.CloseListItem { finish() }
            }
        )
        return items
    }

    /** Puts the order's products into the order being made and opens the order screen. */
    private fun repeat(order: OrderData) {
        // addProduct adds to any quantity already in the order: 1 held plus 2 repeated gives 3.
        // The line is priced from the product object stored with the old order.
        order.items.forEach {
            ApplicationValdeVex.instance.orderListProcessor.addProduct(it.product, it.quantity)
        }
        // CLEAR_TOP with SINGLE_TOP reuses the MainActivity already in the task, so the extra
        // arrives in its onNewIntent.
        startActivity(
            Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(OPEN_ORDER, true)
        )
        finish()
    }

    companion object {
        const val ORDER_DATA = "orderData"

        /** Boolean extra for MainActivity: open the order destination. */
        const val OPEN_ORDER = "openOrder"

        fun createIntent(context: Context, order: OrderData): Intent =
            Intent(context, OrderContentActivity::class.java).putExtra(ORDER_DATA, order)
    }
}
