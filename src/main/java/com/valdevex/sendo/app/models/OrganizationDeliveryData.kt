/*
 * Serializable delivery zone: a center and radius, with price and limit amounts.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable
import java.math.BigDecimal

data class OrganizationDeliveryData (
    val center: DeliveryCenter,
    val radius: Double,
    val price: BigDecimal,
    val limit: BigDecimal
) : Serializable
