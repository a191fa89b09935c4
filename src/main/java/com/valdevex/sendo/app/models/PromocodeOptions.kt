/*
 * Holds a promo code's conditions: timezone, time window, optional amount and pickup or delivery
 * flags; Gson's SerializedName maps two properties to differently named JSON keys.
 */
package com.valdevex.sendo.app.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class PromocodeOptions(
    val timezone: String,
    val time: PromocodeTime,
    val amount: BigDecimal?,
    @SerializedName("Use_pickup_or_delivery")
    val usePickupOrDelivery: Boolean,
    val pickup: Boolean,
    @SerializedName("time_use")
    val timeUse: Boolean
) : Serializable
