/*
 * Serializable loyalty level holding male and female rank names, with turnover and cash-back kept
 * as BigDecimal amounts.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable
import java.math.BigDecimal

data class LoyaltyData(
    val id: Int,
    val level: Int,
    val rankMale: String,
    val rankFemale: String,
    val turnover: BigDecimal,
    val cashBack: BigDecimal
): Serializable
