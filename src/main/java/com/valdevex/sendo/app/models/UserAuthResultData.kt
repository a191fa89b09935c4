/*
 * Immutable serializable result with an id, an isNew flag, smsData and code.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable

data class UserAuthResultData(val id: Long, val isNew: Boolean, val smsData: String, val code: String): Serializable
