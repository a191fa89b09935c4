package com.valdevex.sendo.app

import com.valdevex.sendo.app.models.OrderData

/**
 * Told the user's active orders on the main thread whenever the watcher reads them.
 */
interface StatusWatcherListener {
    fun onOrders(orders: List<OrderData>)
}
