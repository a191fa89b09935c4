/*
 * Serializable value pairing an order id with a redirect URL.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable

data class PaymentData(
    val order_id: String,
    val redirect_url: String
) : Serializable
