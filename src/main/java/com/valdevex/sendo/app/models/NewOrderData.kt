/*
 * Holds the data for a new order: shop, positions, payment code, address, pickup and pre-order
 * options, ready to serialize as one object.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable
import java.math.BigDecimal

/**
 * Only delivery_price, operator_callback and mobile have defaults (zero, false, true); the
 * nullable fields must still be passed, even as null.
 */
data class NewOrderData(
    val shop_uid: String,
    val positions: List<OrderPosition>,
    val payment: String,
    val delivery: UserAddress,
    val pickup: Boolean,
    val delivery_price: BigDecimal = BigDecimal.ZERO,
    val change_from: BigDecimal?,
    val persons_total: Int?,
    val pre_order: Boolean,
    val pre_date: String?,
    val comment: String?,
    val bonuses: BigDecimal?,
    val operator_callback: Boolean = false,
    val mobile: Boolean = true,
    val customer_name: String?,
    val promo_code: String?,
) : Serializable {
    /**
     * payment takes one of these string codes.
     */
    companion object {
        // 0 - онлайн, 1 - карта, 2 - наличные
        const val PAYMENT_CODE_ONLINE = "0"
        const val PAYMENT_CODE_CARD_ONLINE = "1"
        const val PAYMENT_CODE_CASH = "2"
        const val PAYMENT_CODE_CARD_OFFLINE = "3"
    }
}
