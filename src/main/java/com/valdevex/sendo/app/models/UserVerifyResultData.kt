/*
 * Serializable result of phone verification, holding a token string, a user profile and a code.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable

data class UserVerifyResultData(
    val token: String,
    val profile: UserProfileData,
    val code: String
) : Serializable
