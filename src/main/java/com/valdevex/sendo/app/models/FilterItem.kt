/*
 * Serializable filter with a name, an optional values string and a list of item strings.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable

data class FilterItem(
    val name : String,
    val values: String?,
    val items : List<String>
) : Serializable
