/*
 * Fills an order history row on bind: the order id goes through order_number_format, date and
 * status name are shown as sent, and the total gets the ruble sign appended.
 */
package com.valdevex.sendo.app.fragments.order

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.models.OrderData

/**
 * A row of the order history over item_order_active: number, date, status and total.
 */
class ActiveOrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val number: TextView = view.findViewById(R.id.order_number)
    private val date: TextView = view.findViewById(R.id.order_date)
    private val status: TextView = view.findViewById(R.id.order_status)
    private val total: TextView = view.findViewById(R.id.order_total)

    /**
     * The caller's click listener replaces any set on an earlier bind of this reused view.
     */
    fun bind(order: OrderData, clickListener: View.OnClickListener) {
        number.text = itemView.context.getString(R.string.order_number_format, order.id)
        date.text = order.date
        status.text = order.status_name
        total.text = "${order.total_price}$ruble"
        itemView.setOnClickListener(clickListener)
    }
}
