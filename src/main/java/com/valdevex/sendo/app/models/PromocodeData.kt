/*
 * Holds one promo code as its type, per-product discounts, options, activity and verification
 * flags and a server message, and is Serializable so it can be passed as a whole.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable

data class PromocodeData (
	val id: String?,
	val name_promo: String?,
	val type: String?,
	var items: List<PromocodeProduct>,
	var activity: Boolean,
	val options: PromocodeOptions?,
	var verification_passed: Boolean,
	val message: String?,
) : Serializable {
	/**
	 * These are plain String constants; the type property is a nullable String, so any other value
	 * is still accepted.
	 */
	companion object {
		const val PROMOCODE_TYPE_TIME: String = "time"
		const val PROMOCODE_TYPE_BIRTHDAY: String = "birth"
		const val PROMOCODE_TYPE_BASKET_AMOUNT: String = "amount"
		const val PROMOCODE_TYPE_DISCOUNT: String = "discount"
	}
}
