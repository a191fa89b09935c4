/*
 * Serializable product record in which every field has a default, so it can be built with no
 * arguments and filled in through its var fields later.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable
import java.math.BigDecimal

/**
 * Unset text fields default to empty, except name and fullName, which hold a placeholder word;
 * numbers and prices start at zero; currency, image, preview and portioned start as null; filters
 * starts as an empty list.
 */
data class ProductData(
    var name: String = "Ошибка",
    var fullName: String = "Ошибка",
    var weight: Double? = 0.0,
    var ingredients: String = "",
    var composition: String = "",
    var deviation: String = "",
    var size: String = "",
    var spicy: Boolean = false,
    var proteins: Double = 0.0,
    var fats: Double = 0.0,
    var carbohydrates: Double = 0.0,
    var calories: Double = 0.0,
    var guid: String = "",

    var price: BigDecimal = BigDecimal(0.0),
    var oldPrice: BigDecimal = BigDecimal(0.0),

    var currency: String? = null,

    var image: ImageData? = null,
    var preview: ImageData? = null,

    val filters: List<FilterItem> = listOf(),

    val for_sale: Boolean = false,

    val is_hidden: Boolean = false,

    val novelty: Boolean = false,

    val special_price: Boolean = false,

    // Порционные товары
    val portioned: List<String>? = null,
) : Serializable
