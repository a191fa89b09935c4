/*
 * Pairs a mutable BigDecimal bonus amount with an optional status string.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable
import java.math.BigDecimal

data class UserBonusesData(var bonuses: BigDecimal, val status: String?): Serializable
