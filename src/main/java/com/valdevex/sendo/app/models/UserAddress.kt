/*
 * Holds a user's address fields and map coordinates, and builds a short street-and-house preview.
 */
package com.valdevex.sendo.app.models

import android.text.TextUtils
import java.io.Serializable

data class UserAddress(
    var city: String? = null,
    var street: String? = null,
    var house: String? = null,
    var flat: String? = null,
    var office: String? = null,
    var porch: String? = null,
    var floor: String? = null,
    var intercom: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
): Serializable {
    fun getAddressPreview(): String? {
        // A null or empty street or house gives null; street "Main" with house "5" gives "Main,
        // 5".
        return if (!TextUtils.isEmpty(street) && !TextUtils.isEmpty(house)) {
            "$street, $house"
        } else null
    }
}
