/*
 * Holds story preview and detail media; every field is nullable, so any may be missing.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable

data class StoriesItem(
    val preview: String?,
    val detail: String?,
    val detail_video: String?,
) : Serializable
