/*
 * Pairs a product with its price under a promo code, that code's id and an optional discount.
 */
package com.valdevex.sendo.app.fragments.order

import com.valdevex.sendo.app.models.ProductData
import java.io.Serializable
import java.math.BigDecimal

data class PromoOrderProduct(
    val product: ProductData,
    val newPrice: BigDecimal,
    val promocodeId : String,
    val discount : Double?
) : Serializable
