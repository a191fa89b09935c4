/*
 * Serializable name and guid pair, both reassignable; data-class equality compares both fields.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable

data class NameId(
    var name: String,
    var guid: String
) : Serializable
