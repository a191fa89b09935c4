/*
 * Serializable pair of name and phone, both mutable and non-null.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable

data class UserAuthData(var name: String, var phone: String): Serializable
