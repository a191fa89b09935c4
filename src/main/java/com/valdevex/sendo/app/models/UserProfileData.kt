package com.valdevex.sendo.app.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Gson reads the JSON keys "referral_code" and "partner_code" into referralCode and partnerCode.
 * Other keys match the property names, e.g. last_name. Birthday, loyalty and sex may be null.
 */
data class UserProfileData(val id: Long,
                           val name: String,
                           val phone: String,
                           val email: String,
                           val last_name: String,
                           val middle_name: String,
                           var bonuses: BigDecimal,
                           var birthday: Long?,
                           val loyalty: LoyaltyData?,
                           var sex: Int?,
                           @SerializedName("referral_code") var referralCode: String?,
                           @SerializedName("partner_code") var partnerCode: String?
): Serializable
