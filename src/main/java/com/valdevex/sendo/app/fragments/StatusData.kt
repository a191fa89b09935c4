package com.valdevex.sendo.app.fragments

import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.models.UserProfileData
import java.math.BigDecimal

/**
 * The profile's status row: loyalty rank, bonus balance and the rank's picture.
 */
data class StatusData(val status: String, val bonuses: BigDecimal, val statusImgResId: Int) {

    companion object {
        /** The rank follows sex as ProfileItems reads it: 1 (or none yet) male, anything else female. */
        fun from(profile: UserProfileData, bonuses: BigDecimal) = StatusData(
            profile.loyalty?.let { if ((profile.sex ?: 1) == 1) it.rankMale else it.rankFemale }.orEmpty(),
            bonuses,
            R.drawable.ic_status
        )
    }
}
