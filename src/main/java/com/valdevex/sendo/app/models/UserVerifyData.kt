/*
 * Immutable serializable pair of phone and code, compared by value.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable

data class UserVerifyData(val phone: String, val code: String): Serializable
