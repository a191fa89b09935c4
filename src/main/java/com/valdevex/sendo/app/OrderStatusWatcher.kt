/*
 * Polls the user's orders for registered listeners. The first listener added runs the tick
 * runnable at once, and each tick then re-posts itself on the main looper. Removing the last
 * listener cancels the pending post. Every update launches a request on a Main-dispatcher scope
 * and cancels the previous job first. The orders that pass isActive are cached for getActiveOrders
 * and handed to each listener.
 */
package com.valdevex.sendo.app

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.valdevex.sendo.app.models.OrderData
import com.valdevex.sendo.app.net.DataProvider
import com.valdevex.sendo.app.utils.SLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

private const val TAG = "OrderStatusWatcher"
private const val PERIOD_MILLIS = 15_000L

/**
 * Reads the user's orders while a token is stored: every PERIOD_MILLIS while someone listens, and
 * on update(). Keeps the active ones and tells the listeners on the main thread.
 */
class OrderStatusWatcher(
    context: Context,
    val dataProvider: DataProvider,
    val authProcessor: AuthProcessor
) {
    /**
     * A duplicate add is ignored, so each listener gets each list once.
     */
    private val listeners = ArrayList<StatusWatcherListener>()
    private var activeOrders: List<OrderData> = emptyList()
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val handler = Handler(Looper.getMainLooper())
    private var job: Job? = null

    private val tick = object : Runnable {
        override fun run() {
            update()
            handler.postDelayed(this, PERIOD_MILLIS)
        }
    }

    fun addStatusListener(listener: StatusWatcherListener) {
        if (listeners.contains(listener)) return
        listeners.add(listener)
        // Only the transition from zero to one listener starts polling, so extra listeners never
        // start a second tick chain.
        if (listeners.size == 1) tick.run()
    }

    fun removeStatusListener(listener: StatusWatcherListener) {
        listeners.remove(listener)
        // Only the pending post is cancelled; a request already launched can still finish and
        // deliver its list.
        if (listeners.isEmpty()) handler.removeCallbacks(tick)
    }

    fun getActiveOrders(): List<OrderData> = activeOrders

    /** Reads the orders now; a failed request keeps the last list. */
    fun update() {
        val token = authProcessor.getToken()
        if (token == null) {
            // With no token, no request is made: the cache is emptied and listeners are told at
            // once.
            setOrders(emptyList())
            return
        }
        // Cancelling the previous job stops a superseded request from overwriting the result of a
        // newer one.
        job?.cancel()
        job = scope.launch {
            try {
                setOrders(dataProvider.getOrders(token).filter { isActive(it) })
            } catch (e: Exception) {
                SLog.e(TAG, "$e")
            }
        }
    }

    private fun setOrders(orders: List<OrderData>) {
        activeOrders = orders
        // Iterates a copy, so a listener that removes itself inside onOrders does not disturb the
        // loop.
        listeners.toList().forEach { it.onOrders(orders) }
    }

    companion object {
        /**
         * Any status other than the three final codes counts as active, including codes not listed
         * here.
         */
        fun isActive(order: OrderData) = order.status != OrderData.STATUS_CODE_COMPLETED &&
                order.status != OrderData.STATUS_CODE_CANCELLED &&
                order.status != OrderData.STATUS_CODE_PAYMENT_CANCELLED
    }
}
