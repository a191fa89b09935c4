/*
 * Serializable priced line with quantity. promo_id and discount have defaults when omitted but
 * stay nullable, so an explicit null is kept.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable
import java.math.BigDecimal

data class OrderPosition(val id: String,
                              val price: BigDecimal,
                              val quantity: Int,
                              val promo_id: String? = "",
                              val discount: Double? = 0.0): Serializable
