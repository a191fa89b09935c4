/*
 * Holds the money figures for an order summary as BigDecimal values, plus a pickup flag. It is
 * Serializable, so it can be put into a Bundle.
 */
package com.valdevex.sendo.app.fragments.order

import java.io.Serializable
import java.math.BigDecimal

data class OrderSummary(
    val productsSum: BigDecimal = BigDecimal(0),
    val byBonuses: BigDecimal? = null,

    val orderSum: BigDecimal = BigDecimal(0),

    val deliveryCost: BigDecimal = BigDecimal.ZERO,
    val deliveryLimit: BigDecimal? = null,

    val isPickup: Boolean = false

) : Serializable
