/*
 * Serializable image record: a source string, integer height and width, and a type string.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable

data class ImageData(
    val src: String,
    val height:Int,
    val width: Int,
    val type: String
):Serializable
