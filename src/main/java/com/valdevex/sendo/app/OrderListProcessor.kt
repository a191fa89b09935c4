package com.valdevex.sendo.app

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.valdevex.sendo.app.models.OrderProduct
import com.valdevex.sendo.app.models.ProductData

/**
 * The order being put together: one line a product, in the order they were added.
 */
class OrderListProcessor(context: Context, memRepository: MemRepository) {

    private val lines = ArrayList<OrderProduct>()

    /** The number of items in the order; the badge and the order screen observe it. */
    val count = MutableLiveData(0)

    val positions: List<OrderProduct>
        get() = lines

    fun addProduct(product: ProductData, quantity: Int = 1) {
        setQuantity(product, (lines.find { it.product.guid == product.guid }?.quantity ?: 0) + quantity)
    }

    /** A quantity below one removes the line. */
    fun setQuantity(product: ProductData, quantity: Int) {
        val index = lines.indexOfFirst { it.product.guid == product.guid }
        val line = OrderProduct(product, product.price, quantity)
        when {
            quantity < 1 -> if (index >= 0) lines.removeAt(index)
            index >= 0 -> lines[index] = line
            else -> lines.add(line)
        }
        count.value = lines.sumOf { it.quantity }
    }

    fun clear() {
        lines.clear()
        count.value = 0
    }
}
