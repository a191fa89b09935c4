/*
 * Each list item is a plain holder of state. Each ViewHolder copies that state into its views on
 * bind, and the form rows write user input back into the item through listeners set up once in
 * init. Binding detaches the holder from any item, fills the views, then attaches the new one,
 * because setText and setChecked fire those listeners; without the detach, a recycled view would
 * write one item's values into another. Holders that keep no item reference instead set fresh
 * listeners on each bind that capture the current item. Rows for order details and history, the
 * close buttons and a pass-through ArrayAdapter complete the set.
 */
package com.valdevex.sendo.app.fragments.order

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Filter
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.ListItemTypes.*
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.databinding.ItemOrderPaymentMethodBinding
import com.valdevex.sendo.app.databinding.ItemOrderPersonalDataBinding
import com.valdevex.sendo.app.databinding.ItemOrderPersonsBinding
import com.valdevex.sendo.app.databinding.ItemOrderSummaryBinding
import com.valdevex.sendo.app.databinding.ItemOrderSupportCardBinding
import com.valdevex.sendo.app.fragments.products.Products
import com.valdevex.sendo.app.listutils.ListItem
import com.valdevex.sendo.app.listutils.ListItemHolder
import com.valdevex.sendo.app.models.NewOrderData
import com.valdevex.sendo.app.models.OrderData
import com.valdevex.sendo.app.models.OrderProduct
import com.valdevex.sendo.app.models.UserAddress
import java.math.BigDecimal

/** The address fields of the delivery row, in the order of its input fields. */
private val ADDRESS_FIELDS = listOf(UserAddress::street, UserAddress::house, UserAddress::flat,
    UserAddress::porch, UserAddress::floor, UserAddress::intercom)

/**
 * The rows of the order form and of an order's details, each holder beside its list item. The form
 * items keep what was entered, so a row shows it again whenever it is bound; a holder writes into
 * its item only while bound to it (`item` is null while binding).
 */
class OrderHolders {

    // Defaults are read from the stored profile when the item is created; after that the item
    // holds its own copy, edited by the user.
    class PersonalDataListItem(
        var name: String = ApplicationValdeVex.instance.memRepository.userProfile?.name.orEmpty(),
        var phone: String = ApplicationValdeVex.instance.memRepository.userProfile?.phone.orEmpty()
    ) : ListItem {
        /**
         * Set by the fragment's check; null means no error is shown.
         */
        var nameError: String? = null
        var phoneError: String? = null
        override val type: Int get() = TYPE_PERSONAL_DATA.ordinal
    }

    class PersonalDataViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<PersonalDataListItem>(inflater.inflate(R.layout.item_order_personal_data, parent, false)) {
        private val binding = ItemOrderPersonalDataBinding.bind(itemView)
        private var item: PersonalDataListItem? = null

        init {
            // Typing into a field clears that field's error both in the item and on screen, so the
            // message goes away as soon as the user corrects it.
            binding.name.doAfterTextChanged { t ->
                item?.run { name = t.toString(); nameError = null; binding.nameBox.error = null }
            }
            binding.phone.doAfterTextChanged { t ->
                item?.run { phone = t.toString(); phoneError = null; binding.phoneBox.error = null }
            }
        }

        override fun bindViewHolderImpl(item: PersonalDataListItem) {
            this.item = null
            binding.name.setText(item.name)
            binding.phone.setText(item.phone)
            binding.nameBox.error = item.nameError
            binding.phoneBox.error = item.phoneError
            this.item = item
        }
    }

    /** [onPickupChanged] is called when the user switches between pickup and delivery. */
    class DeliveryDataListItem(val onPickupChanged: () -> Unit) : ListItem {
        /**
         * False makes courier delivery the default.
         */
        var pickup = false
        /**
         * The single address that the row's fields write into and that the order sends as its
         * delivery address.
         */
        val address = UserAddress()
        var streetError: String? = null
        var houseError: String? = null
        override val type: Int get() = TYPE_DELIVERY_DATA.ordinal
    }

    class DeliveryDataViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<DeliveryDataListItem>(inflater.inflate(R.layout.item_order_delivery_data, parent, false)) {
        private var item: DeliveryDataListItem? = null
        private val pickup: RadioButton = itemView.findViewById(R.id.pickup)
        private val courier: RadioButton = itemView.findViewById(R.id.courier)
        private val addressPanel: View = itemView.findViewById(R.id.addressPanel)
        private val streetBox: TextInputLayout = itemView.findViewById(R.id.streetBox)
        private val houseBox: TextInputLayout = itemView.findViewById(R.id.houseBox)
        /**
         * Must list the same fields in the same order as ADDRESS_FIELDS, because the two are
         * paired by index.
         */
        private val fields = listOf(R.id.street, R.id.house, R.id.flat, R.id.porch, R.id.floor, R.id.intercom)
            .map { itemView.findViewById<EditText>(it) }

        init {
            fields.forEachIndexed { i, field ->
                field.doAfterTextChanged { t ->
                    item?.let {
                        // Example: index 2 is the flat field, so its text is written to
                        // address.flat.
                        ADDRESS_FIELDS[i].set(it.address, t.toString())
                        // Only street (index 0) and house (index 1) are required, so only they
                        // carry errors.
                        if (i == 0) { it.streetError = null; streetBox.error = null }
                        if (i == 1) { it.houseError = null; houseBox.error = null }
                    }
                }
            }
            pickup.setOnCheckedChangeListener { _, checked ->
                addressPanel.isVisible = !checked
                // The callback rebuilds the fragment's list; during bind item is null, so setting
                // the radio buttons cannot start a rebuild from inside a bind.
                item?.let { it.pickup = checked; it.onPickupChanged() }
            }
        }

        override fun bindViewHolderImpl(item: DeliveryDataListItem) {
            this.item = null
            // Courier is checked explicitly when not pickup, so a recycled view does not keep the
            // previous item's choice.
            if (item.pickup) pickup.isChecked = true else courier.isChecked = true
            addressPanel.isVisible = !item.pickup
            fields.forEachIndexed { i, field -> field.setText(ADDRESS_FIELDS[i].get(item.address)) }
            streetBox.error = item.streetError
            houseBox.error = item.houseError
            this.item = item
        }
    }

    /** [text] is what the row shows; [preOrder] and [preDate] go into the order. */
    class DeliveryTimeListItem(var text: String, val onClick: () -> Unit) : ListItem {
        /**
         * By default there is no pre-order and no pre-order date.
         */
        var preOrder = false
        var preDate: String? = null
        override val type: Int get() = TYPE_DELIVERY_TIME.ordinal
    }

    class DeliveryTimeViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<DeliveryTimeListItem>(inflater.inflate(R.layout.item_order_delivery_time, parent, false)) {
        private val time: TextView = itemView.findViewById(R.id.time)

        override fun bindViewHolderImpl(item: DeliveryTimeListItem) {
            time.text = item.text
            // Replaced on each bind, so the click always calls the onClick of the item now shown.
            itemView.setOnClickListener { item.onClick() }
        }
    }

    class CommentListItem : ListItem {
        var text = ""
        override val type: Int get() = TYPE_COMMENT.ordinal
    }

    class CommentViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<CommentListItem>(inflater.inflate(R.layout.item_order_comment, parent, false)) {
        private val comment: EditText = itemView.findViewById(R.id.comment)
        private var item: CommentListItem? = null

        init {
            comment.doAfterTextChanged { t -> item?.text = t.toString() }
        }

        override fun bindViewHolderImpl(item: CommentListItem) {
            this.item = null
            comment.setText(item.text)
            this.item = item
        }
    }

    class PersonsListItem : ListItem {
        /**
         * Starts at one and never goes below one, as PersonsViewHolder enforces.
         */
        var count = 1
        override val type: Int get() = TYPE_PERSONS.ordinal
    }

    class PersonsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<PersonsListItem>(inflater.inflate(R.layout.item_order_persons, parent, false)) {
        private val binding = ItemOrderPersonsBinding.bind(itemView)

        override fun bindViewHolderImpl(item: PersonsListItem) {
            // Every change goes through show, which writes the clamped count into the item and the
            // label. Example: at 1, less asks for 0 and show stores 1 again.
            fun show(count: Int) {
                item.count = count.coerceAtLeast(1)
                binding.count.text = item.count.toString()
            }
            show(item.count)
            // These listeners capture the item of this bind and are replaced on the next one.
            binding.less.setOnClickListener { show(item.count - 1) }
            binding.more.setOnClickListener { show(item.count + 1) }
        }
    }

    /** The card methods are offered as the organization allows; cash always. */
    class PaymentMethodListItem(val cardOnReceive: Boolean, val cardOnline: Boolean) : ListItem {
        /**
         * Cash is the default method.
         */
        var method = NewOrderData.PAYMENT_CODE_CASH
        /**
         * The raw text of the change field; it is parsed only when read through changeFrom.
         */
        var changeBase = ""
        var noChange = false

        /** The sum to give change from: for cash only, and only when change is wanted. */
        val changeFrom: BigDecimal?
            get() = if (method == NewOrderData.PAYMENT_CODE_CASH && !noChange) changeBase.toBigDecimalOrNull() else null

        override val type: Int get() = TYPE_PAYMENT_METHOD.ordinal
    }

    class PaymentMethodViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<PaymentMethodListItem>(inflater.inflate(R.layout.item_order_payment_method, parent, false)) {
        private val binding = ItemOrderPaymentMethodBinding.bind(itemView)
        private var item: PaymentMethodListItem? = null
        /**
         * Maps each radio button to the payment code it selects; bind looks it up in reverse.
         */
        private val codes = mapOf(
            R.id.byCash to NewOrderData.PAYMENT_CODE_CASH,
            R.id.byCardOnReceive to NewOrderData.PAYMENT_CODE_CARD_OFFLINE,
            R.id.byOnlineCard to NewOrderData.PAYMENT_CODE_CARD_ONLINE
        )

        init {
            // Google Pay is billing, which this app does not offer.
            binding.byGooglePay.visibility = View.GONE
            binding.radioGroup.setOnCheckedChangeListener { _, id ->
                binding.changePanel.isVisible = id == R.id.byCash
                // Ids not in the map, such as -1 when the group is cleared, leave the method
                // unchanged.
                codes[id]?.let { item?.method = it }
            }
            binding.changeBase.doAfterTextChanged { t -> item?.changeBase = t.toString() }
            binding.noChange.setOnCheckedChangeListener { _, checked ->
                binding.changeBase.isEnabled = !checked
                item?.noChange = checked
            }
        }

        override fun bindViewHolderImpl(item: PaymentMethodListItem) {
            this.item = null
            binding.byCardOnReceive.isVisible = item.cardOnReceive
            binding.byOnlineCard.isVisible = item.cardOnline
            // first throws when no entry matches, so method must stay one of the three mapped
            // codes; in the code here it is set only from this map or its cash default.
            binding.radioGroup.check(codes.entries.first { it.value == item.method }.key)
            binding.changePanel.isVisible = item.method == NewOrderData.PAYMENT_CODE_CASH
            binding.changeBase.setText(item.changeBase)
            binding.noChange.isChecked = item.noChange
            // The change field is disabled while no change is wanted, as the noChange listener
            // does on user clicks.
            binding.changeBase.isEnabled = !item.noChange
            this.item = item
        }
    }

    class OperatorCallbackListItem : ListItem {
        var checked = false
        override val type: Int get() = TYPE_OPERATOR_CALLBACK.ordinal
    }

    class OperatorCallbackViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<OperatorCallbackListItem>(inflater.inflate(R.layout.item_order_operator_callback, parent, false)) {
        /**
         * The inflated layout's root is itself the switch, so itemView is cast directly.
         */
        private val switch = itemView as SwitchMaterial

        override fun bindViewHolderImpl(item: OperatorCallbackListItem) {
            // The old listener is removed first, so setting isChecked for the new item does not
            // write into the item this view showed before.
            switch.setOnCheckedChangeListener(null)
            switch.isChecked = item.checked
            switch.setOnCheckedChangeListener { _, checked -> item.checked = checked }
        }
    }

    class OrderSummaryListItem(val summary: OrderSummary) : ListItem {
        override val type: Int get() = TYPE_ORDER_SUMMARY.ordinal
    }

    class OrderSummaryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<OrderSummaryListItem>(inflater.inflate(R.layout.item_order_summary, parent, false)) {
        private val binding = ItemOrderSummaryBinding.bind(itemView)

        override fun bindViewHolderImpl(item: OrderSummaryListItem) {
            val summary = item.summary
            binding.goods.text = "${summary.productsSum}$ruble"
            binding.delivery.text = "${summary.deliveryCost}$ruble"
            // The bonus row shows only for a positive amount; a null byBonuses counts as zero and
            // hides it.
            binding.bonusesRow.isVisible = (summary.byBonuses?.signum() ?: 0) > 0
            binding.byBonuses.text = "${summary.byBonuses}$ruble"
            binding.total.text = "${summary.orderSum}$ruble"
        }
    }

    /** One line of an order; [editable] in the cart, where less and more change its quantity. */
    class OrderCompositionListItem(val line: OrderProduct, val editable: Boolean = false) : ListItem {
        override val type: Int get() = TYPE_ORDER_COMPOSITION.ordinal
    }

    class OrderCompositionViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<OrderCompositionListItem>(inflater.inflate(R.layout.item_order_composition, parent, false)) {
        private val name: TextView = itemView.findViewById(R.id.productName)
        private val quantity: TextView = itemView.findViewById(R.id.quantity)
        private val sum: TextView = itemView.findViewById(R.id.sum)
        private val less: View = itemView.findViewById(R.id.less)
        private val more: View = itemView.findViewById(R.id.more)

        override fun bindViewHolderImpl(item: OrderCompositionListItem) {
            val line = item.line
            val processor = ApplicationValdeVex.instance.orderListProcessor
            name.text = line.product.name
            quantity.text = itemView.context.getString(R.string.order_quantity, line.quantity)
            // Example: price 120.50 and quantity 3 show 361.50, as BigDecimal multiplication keeps
            // the scale without rounding.
            sum.text = "${line.price * BigDecimal(line.quantity)}$ruble"
            less.isVisible = item.editable
            more.isVisible = item.editable
            // The listeners are set even when the buttons are hidden; each passes the quantity
            // from the time of binding, minus or plus one.
            less.setOnClickListener { processor.setQuantity(line.product, line.quantity - 1) }
            more.setOnClickListener { processor.setQuantity(line.product, line.quantity + 1) }
        }
    }

    /** A portion in the product dialog: name, price and an add button. */
    class PortionViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<Products.ProductListItem>(inflater.inflate(R.layout.item_portion, parent, false)) {
        private val name: TextView = itemView.findViewById(R.id.name)
        private val price: TextView = itemView.findViewById(R.id.price)
        private val add: View = itemView.findViewById(R.id.add)

        override fun bindViewHolderImpl(item: Products.ProductListItem) {
            val product = item.view.product
            name.text = product.name
            price.text = "${product.price}$ruble"
            // Adding goes through the item's listener, so the product dialog decides what adding
            // does.
            add.setOnClickListener { item.listener.onAddClick(product) }
        }
    }

    class OrderListItem(val order: OrderData) : ListItem {
        override val type: Int get() = TYPE_ORDER.ordinal
    }

    /** The order's number, date, status and total: the history's row, not clickable here. */
    class OrderViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<OrderListItem>(inflater.inflate(R.layout.item_order_active, parent, false)) {
        /**
         * The row's views are filled by ActiveOrderViewHolder, wrapped around this holder's own
         * itemView.
         */
        private val row = ActiveOrderViewHolder(itemView)

        override fun bindViewHolderImpl(item: OrderListItem) {
            row.bind(item.order) {}
            // Set after row.bind, so the row stays unclickable whatever bind sets.
            itemView.isClickable = false
        }
    }

    class SupportListItem(val phone: String) : ListItem {
        override val type: Int get() = TYPE_SUPPORT.ordinal
    }

    class SupportViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<SupportListItem>(inflater.inflate(R.layout.item_order_support_card, parent, false)) {
        private val binding = ItemOrderSupportCardBinding.bind(itemView)

        override fun bindViewHolderImpl(item: SupportListItem) {
            binding.phone.text = item.phone
            itemView.setOnClickListener {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user, so no call permission is needed.
                itemView.context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${item.phone}")))
            }
        }
    }

    /** The closing row; the two below add a second button ([actionText], [onAction]). */
    open class CloseListItem(val onClose: () -> Unit) : ListItem {
        /**
         * Zero means no second button; a valid string resource id is never zero, so the view
         * holder uses it as the flag.
         */
        open val actionText = 0
        open val onAction: () -> Unit = {}
        override val type: Int get() = TYPE_ClOSE.ordinal
    }

    class CloseAndRepeatListItem(onClose: () -> Unit, override val onAction: () -> Unit) : CloseListItem(onClose) {
        override val actionText = R.string.order_repeat
        override val type: Int get() = TYPE_ClOSE_AND_REPEAT.ordinal
    }

    class CloseAndPayListItem(onClose: () -> Unit, override val onAction: () -> Unit) : CloseListItem(onClose) {
        override val actionText = R.string.order_pay
        override val type: Int get() = TYPE_ClOSE_AND_PAY.ordinal
    }

    open class OrderCloseViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<CloseListItem>(inflater.inflate(R.layout.item_order_close, parent, false)) {
        private val close: Button = itemView.findViewById(R.id.close)
        private val action: Button = itemView.findViewById(R.id.action)

        override fun bindViewHolderImpl(item: CloseListItem) {
            close.setOnClickListener { item.onClose() }
            action.isVisible = item.actionText != 0
            // setText is skipped for zero, because zero is not a valid resource id.
            if (item.actionText != 0) action.setText(item.actionText)
            action.setOnClickListener { item.onAction() }
        }
    }

    // Behaves exactly like OrderCloseViewHolder; only the class differs.
    class OrderCloseAndRepeatViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        OrderCloseViewHolder(inflater, parent)

    class OrderCloseAndPayViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        OrderCloseViewHolder(inflater, parent)

    /** An ArrayAdapter whose filter keeps every item, so a dropdown always offers them all. */
    class DummyArrayAdapter(context: Context, resource: Int, private val items: List<String>) :
        ArrayAdapter<String>(context, resource, items) {

        override fun getFilter(): Filter = object : Filter() {
            // The constraint is ignored and the full list returned every time, so typing into the
            // dropdown's field never narrows or empties the suggestions.
            override fun performFiltering(constraint: CharSequence?) =
                FilterResults().apply { values = items; count = items.size }

            // The adapter's own list never changes, so a redraw is all that publishing needs.
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) =
                notifyDataSetChanged()
        }
    }
}
