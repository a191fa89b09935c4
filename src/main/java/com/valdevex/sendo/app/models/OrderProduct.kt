/*
 * Serializable order line pairing a product with its price, quantity, optional promo and discount.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable
import java.math.BigDecimal

data class  OrderProduct (
    val product: ProductData,
    val price: BigDecimal,
    val quantity: Int,
    val promo_id: String? = "" ,
    val discount: Double? = 0.0
) : Serializable
