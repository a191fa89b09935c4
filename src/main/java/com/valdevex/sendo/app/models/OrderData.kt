/*
 * Holds one order as a Serializable record in which only status and status_name can be reassigned
 * after construction. Java serialization of it only succeeds if PaymentData, UserAddress and
 * OrderProduct are Serializable too.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable
import java.math.BigDecimal

/**
 * The generated equals compares amounts with BigDecimal.equals, which counts scale, so orders
 * whose total_price differs only as 10.0 versus 10.00 are unequal. When omitted, mobile and
 * platform default to true and "android".
 */
data class OrderData(val id: Long,
                     val name: String,
                     var status_name: String,
                     var status: String,
                     val total_price: BigDecimal,
                     val delivery_price: BigDecimal,
                     val currency: String?,
                     val date: String,
                     val is_preorder: Boolean,
                     val preorder_date: String,
                     val user_id: Long,
                     val user_name: String,
                     val phone: String,
                     val organization_id: String,
                     val pickup: Boolean,
                     val persons: Int?,
                     val payment: String,
                     val payment_name: String,
                     val payment_data: PaymentData?,
                     val comment: String?,
                     val delivery_type: String,
                     val delivery: UserAddress? = null,
                     val change_from: BigDecimal?,
                     val items: List<OrderProduct>,
                     val total_items: Int,
                     val total_positions: Int,
                     val total_items_price: BigDecimal,
                     val bonuses: BigDecimal?,
                     val mobile: Boolean = true,
                     val platform: String? = "android") : Serializable {

    /**
     * The status codes are strings, so they match status only by string equality: "3" equals
     * STATUS_CODE_PAID, but the integer 3 does not.
     */
    companion object {
        const val STATUS_CODE_REGISTERED = "0"
        const val STATUS_CODE_WAITING_FOR_PAYMENT = "1"
        const val STATUS_CODE_PAYMENT_CANCELLED = "2"
        const val STATUS_CODE_PAID = "3"
        const val STATUS_CODE_READY = "4"
        const val STATUS_CODE_ON_WAY = "5"
        const val STATUS_CODE_COMPLETED = "6"
        const val STATUS_CODE_CANCELLED = "7"

    }

}
