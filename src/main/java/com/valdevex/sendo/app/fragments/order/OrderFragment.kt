/*
 * Builds the checkout screen as one RecyclerView list: the cart lines from the shared order list
 * processor, then the form rows, a summary and a send button. The form items are fields of the
 * fragment and are reused on every rebuild, so entered values persist while the list is cleared
 * and refilled. The adapter holds the same items list, so every change to it must be followed by
 * notifyDataSetChanged. Sending validates the form and builds the request from the items' current
 * values. On success it resets the delivery time, clears the cart and shows a dialog whose result
 * navigates back to the main screen.
 */
package com.valdevex.sendo.app.fragments.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.AuthBinding
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.databinding.FmtRecyclerBinding
import com.valdevex.sendo.app.fragments.BadgedFragment
import com.valdevex.sendo.app.impl.ToastedErrorHandler
import com.valdevex.sendo.app.listutils.GeneralItems
import com.valdevex.sendo.app.listutils.ListItem
import com.valdevex.sendo.app.models.NewOrderData
import com.valdevex.sendo.app.models.OrderPosition
import com.valdevex.sendo.app.models.OrderProduct
import com.valdevex.sendo.app.models.OrganizationDeliveryData
import com.valdevex.sendo.app.net.ErrorProcessor
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * The order being made (destination order): its lines, the checkout form, the sums and the button
 * that sends it. The form's items live as long as the fragment, so what was entered survives a
 * change of the lines.
 */
class OrderFragment : BadgedFragment(true) {

    private val app = ApplicationValdeVex.instance
    private val authBinding = AuthBinding(app.authProcessor, this)
    private lateinit var binding: FmtRecyclerBinding
    /**
     * Shared by reference with the adapter; rebuild changes it in place instead of replacing it.
     */
    private val items = ArrayList<ListItem>()
    private val adapter = OrderRecyclerViewAdapter(items)

    /**
     * Lazy, so the name and phone defaults are read from the stored profile at first use, not when
     * the fragment is constructed.
     */
    private val personalData by lazy { OrderHolders.PersonalDataListItem() }
    /**
     * Switching pickup rebuilds the list, which recomputes the summary, because pickup makes
     * delivery free.
     */
    private val deliveryData = OrderHolders.DeliveryDataListItem { rebuild() }
    /**
     * Lazy because getString needs the fragment to be attached to a context, which it is not yet
     * while its properties are initialized.
     */
    private val deliveryTime by lazy {
        OrderHolders.DeliveryTimeListItem(getString(R.string.as_soon_as_possible)) {
            OrderDeliveryDateTimeDialogFragment().show(childFragmentManager, "deliveryTime")
        }
    }
    private val persons = OrderHolders.PersonsListItem()
    private val comment = OrderHolders.CommentListItem()
    /**
     * Lazy, so which card methods are offered is fixed by the organization current at first use; a
     * later change of organization does not change them.
     */
    private val payment by lazy {
        val org = app.memRepository.currentOrganization
        OrderHolders.PaymentMethodListItem(org?.card_courier == true, org?.card_online == true)
    }
    private val operatorCallback = OrderHolders.OperatorCallbackListItem()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FmtRecyclerBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.emptyView.setText(R.string.order_empty)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so no rebuild runs against a destroyed binding; each
        // reported change of the cart count rebuilds the list.
        app.orderListProcessor.count.observe(viewLifecycleOwner) { rebuild() }
        childFragmentManager.setFragmentResultListener(
            OrderDeliveryDateTimeDialogFragment.DELIVERY_TIME, viewLifecycleOwner
        ) { _, result ->
            deliveryTime.text = result.getString(OrderDeliveryDateTimeDialogFragment.DELIVERY_TIME_MESSAGE).orEmpty()
            deliveryTime.preOrder = result.getBoolean(OrderDeliveryDateTimeDialogFragment.IS_PREORDER)
            // Read with a literal key, unlike the two keys above, which are constants of the
            // dialog.
            deliveryTime.preDate = result.getString("delivery_time")
            // The row is the same item object, so a redraw is enough to show the new text.
            adapter.notifyDataSetChanged()
        }
        childFragmentManager.setFragmentResultListener(
            OrderCreatedDialogFragment.CREATED, viewLifecycleOwner
        ) { _, _ ->
            findNavController().navigate(
                R.id.mainFragment, null, NavOptions.Builder().setPopUpTo(R.id.mainFragment, true).build()
            )
        }
    }

    /** The lines, then (when there are any) the form, the sums and the button. */
    private fun rebuild() {
        val lines = app.orderListProcessor.positions
        binding.emptyView.isVisible = lines.isEmpty()
        items.clear()
        if (lines.isNotEmpty()) {
            // Each line is editable here, so its less and more buttons change the quantity in the
            // processor.
            lines.forEach { items.add(OrderHolders.OrderCompositionListItem(it, true)) }
            items.addAll(listOf(personalData, deliveryData, deliveryTime, persons, comment, payment, operatorCallback))
            // A new summary is built on every rebuild, so a quantity change or pickup switch
            // updates the totals.
            items.add(OrderHolders.OrderSummaryListItem(summary()))
            items.add(GeneralItems.ActionButtonListItem(getString(R.string.order_make)) { makeOrder() })
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Only the organization's first delivery zone is used; with no organization or no zones the
     * zone is null and delivery is free.
     */
    private fun summary() = createSummary(
        app.orderListProcessor.positions,
        app.memRepository.currentOrganization?.delivery?.firstOrNull(),
        deliveryData.pickup
    )

    /** Marks the empty required fields; true when there are none. */
    private fun check(): Boolean {
        val required = getString(R.string.field_required)
        val address = deliveryData.address
        // takeIf yields the message when the field is blank and null otherwise, so a field filled
        // since the last check loses its error.
        personalData.nameError = required.takeIf { personalData.name.isBlank() }
        personalData.phoneError = required.takeIf { personalData.phone.isBlank() }
        deliveryData.streetError = required.takeIf { !deliveryData.pickup && address.street.isNullOrBlank() }
        deliveryData.houseError = required.takeIf { !deliveryData.pickup && address.house.isNullOrBlank() }
        // Personal data is tested before the address, so with both wrong the list scrolls to the
        // name and phone row.
        val wrongRow = when {
            personalData.nameError != null || personalData.phoneError != null -> personalData
            deliveryData.streetError != null || deliveryData.houseError != null -> deliveryData
            else -> return true
        }
        adapter.notifyDataSetChanged()
        // The wrong row is present in items, because check is reached only from the button that
        // rebuild adds when there are lines.
        binding.recyclerView.scrollToPosition(items.indexOf(wrongRow))
        return false
    }

    private fun makeOrder() {
        // Without a current organization the button does nothing and shows nothing.
        val org = app.memRepository.currentOrganization ?: return
        if (!check()) return
        val ctx = requireContext()
        // The order is built before the coroutine starts, so edits made while the request runs are
        // not sent.
        val order = NewOrderData(
            shop_uid = org.guid,
            positions = app.orderListProcessor.positions.map { OrderPosition(it.product.guid, it.price, it.quantity) },
            payment = payment.method,
            delivery = deliveryData.address,
            pickup = deliveryData.pickup,
            delivery_price = summary().deliveryCost,
            change_from = payment.changeFrom,
            persons_total = persons.count,
            pre_order = deliveryTime.preOrder,
            pre_date = deliveryTime.preDate,
            comment = comment.text.ifBlank { null },
            bonuses = null,
            operator_callback = operatorCallback.checked,
            customer_name = personalData.name,
            promo_code = null
        )
        lifecycleScope.launch {
            try {
                authBinding.runRequest(ctx) { token -> app.dataProvider.makeOrder(token, order) }
                // Reached only when the request returned without throwing; on failure the form,
                // time and cart stay as they were for another try.
                deliveryTime.text = getString(R.string.as_soon_as_possible)
                deliveryTime.preOrder = false
                deliveryTime.preDate = null
                app.orderListProcessor.clear()
                app.orderStatusWatcher.update()
                OrderCreatedDialogFragment().show(childFragmentManager, "orderCreated")
            } catch (e: Exception) {
                // ctx was taken before launch, so the error toast uses the context captured when
                // the button was pressed.
                ErrorProcessor(ToastedErrorHandler(ctx)).onError(e)
            }
        }
    }

    companion object {
        /** Delivery costs the zone's price unless the goods reach its limit; pickup costs nothing. */
        fun createSummary(lines: List<OrderProduct>, zone: OrganizationDeliveryData?, pickup: Boolean): OrderSummary {
            val sum = lines.fold(BigDecimal.ZERO) { acc, line -> acc + line.price * BigDecimal(line.quantity) }
            val delivery = if (pickup || zone == null || sum >= zone.limit) BigDecimal.ZERO else zone.price
            return OrderSummary(
                productsSum = sum,
                orderSum = sum + delivery,
                deliveryCost = delivery,
                deliveryLimit = zone?.limit,
                isPickup = pickup
            )
        }
    }
}
