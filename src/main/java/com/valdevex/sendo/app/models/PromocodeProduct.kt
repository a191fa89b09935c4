/*
 * Holds the promo terms for one product: a Double percentage, plus a BigDecimal discount amount
 * and price.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable
import java.math.BigDecimal

data class PromocodeProduct(
    val id: String,
    val discount_percentage: Double,
    val discount_amount: BigDecimal,
    val price: BigDecimal
) : Serializable
