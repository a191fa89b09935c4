/*
 * Serializable named group of products carrying its filters, a hidden flag and a schedule; name,
 * guid and items can be reassigned.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable

data class CatalogGroup(
    var name: String,
    var guid: String,
    var items: List<ProductData>,
    val filters: List<FilterItem>,
    val is_hidden: Boolean,
    val schedule: Schedule
) : Serializable
