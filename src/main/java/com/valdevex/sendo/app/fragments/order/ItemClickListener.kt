/*
 * Callback for a tapped order, given its OrderData.
 */
package com.valdevex.sendo.app.fragments.order

import com.valdevex.sendo.app.models.OrderData

interface ItemClickListener {
    fun onItemClick(order: OrderData)
}
