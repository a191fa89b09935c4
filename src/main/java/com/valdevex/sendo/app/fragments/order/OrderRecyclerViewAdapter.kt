/*
 * Turns a flat list of ListItem rows for an order screen into view holders, choosing the holder
 * class by row type. The when matches viewType against the ordinals of ListItemTypes constants.
 * The view type reported for each item must therefore be the ordinal of the same constant that is
 * checked here. This class only creates holders; the data is handed to
 * ListHolderRecyclerViewAdapter, which it extends.
 */
package com.valdevex.sendo.app.fragments.order

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdevex.sendo.app.ListItemTypes.*
import com.valdevex.sendo.app.fragments.order.OrderHolders.CommentViewHolder
import com.valdevex.sendo.app.fragments.order.OrderHolders.DeliveryDataViewHolder
import com.valdevex.sendo.app.fragments.order.OrderHolders.DeliveryTimeViewHolder
import com.valdevex.sendo.app.fragments.order.OrderHolders.OperatorCallbackViewHolder
import com.valdevex.sendo.app.fragments.order.OrderHolders.OrderCloseAndPayViewHolder
import com.valdevex.sendo.app.fragments.order.OrderHolders.OrderCloseAndRepeatViewHolder
import com.valdevex.sendo.app.fragments.order.OrderHolders.OrderCloseViewHolder
import com.valdevex.sendo.app.fragments.order.OrderHolders.OrderCompositionViewHolder
import com.valdevex.sendo.app.fragments.order.OrderHolders.OrderSummaryViewHolder
import com.valdevex.sendo.app.fragments.order.OrderHolders.OrderViewHolder
import com.valdevex.sendo.app.fragments.order.OrderHolders.PaymentMethodViewHolder
import com.valdevex.sendo.app.fragments.order.OrderHolders.PersonalDataViewHolder
import com.valdevex.sendo.app.fragments.order.OrderHolders.PersonsViewHolder
import com.valdevex.sendo.app.fragments.order.OrderHolders.SupportViewHolder
import com.valdevex.sendo.app.listutils.GeneralHolders.ActionButtonViewHolder
import com.valdevex.sendo.app.listutils.GeneralHolders.HeaderViewHolder
import com.valdevex.sendo.app.listutils.ListHolderRecyclerViewAdapter
import com.valdevex.sendo.app.listutils.ListItem
import com.valdevex.sendo.app.listutils.ListItemHolder

/**
 * data goes to the base adapter and is also kept as a public property.
 */
class OrderRecyclerViewAdapter(val data: List<ListItem>) :
    ListHolderRecyclerViewAdapter(data) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListItemHolder<out ListItem> {
        val inflater = LayoutInflater.from(parent.context)
        // For example, an item whose type is TYPE_ORDER produces viewType TYPE_ORDER.ordinal,
        // which creates an OrderViewHolder. Any viewType not matched below falls back to a
        // HeaderViewHolder instead of throwing. Because matching is by ordinal, adding or
        // reordering enum constants changes these numbers on both sides together.
        return when (viewType) {
            TYPE_SUPPORT.ordinal -> {
                SupportViewHolder(inflater, parent)
            }
            TYPE_HEADER.ordinal -> {
                HeaderViewHolder(inflater, parent)
            }
            TYPE_ORDER.ordinal -> {
                OrderViewHolder(inflater, parent)
            }
            TYPE_ORDER_COMPOSITION.ordinal -> {
                OrderCompositionViewHolder(inflater, parent)
            }
            TYPE_ORDER_SUMMARY.ordinal -> {
                OrderSummaryViewHolder(inflater, parent)
            }
            TYPE_ClOSE.ordinal -> {
                OrderCloseViewHolder(inflater, parent)
            }
            TYPE_ClOSE_AND_REPEAT.ordinal -> {
                OrderCloseAndRepeatViewHolder(inflater, parent)
            }
            TYPE_ClOSE_AND_PAY.ordinal -> {
                OrderCloseAndPayViewHolder(inflater, parent)
            }
            TYPE_PERSONAL_DATA.ordinal -> {
                PersonalDataViewHolder(inflater, parent)
            }
            TYPE_DELIVERY_DATA.ordinal -> {
                DeliveryDataViewHolder(inflater, parent)
            }
            TYPE_DELIVERY_TIME.ordinal -> {
                DeliveryTimeViewHolder(inflater, parent)
            }
            TYPE_COMMENT.ordinal -> {
                CommentViewHolder(inflater, parent)
            }
            TYPE_PERSONS.ordinal -> {
                PersonsViewHolder(inflater, parent)
            }
            // The action button and header holders come from the shared GeneralHolders; every
            // other holder comes from OrderHolders.
            TYPE_ACTION_BUTTON.ordinal -> {
                ActionButtonViewHolder(inflater, parent)
            }
            TYPE_PAYMENT_METHOD.ordinal -> {
                PaymentMethodViewHolder(inflater, parent)
            }
            TYPE_OPERATOR_CALLBACK.ordinal -> {
                OperatorCallbackViewHolder(inflater, parent)
            }
            else -> HeaderViewHolder(inflater, parent)
        }
    }
}
