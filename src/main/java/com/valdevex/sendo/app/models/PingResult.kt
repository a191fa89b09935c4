/*
 * Serializable value carrying a numeric id and a text message.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable

data class PingResult(
    val id: Long,
    val message: String
) : Serializable
