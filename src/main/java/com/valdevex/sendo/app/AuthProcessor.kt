package com.valdevex.sendo.app

import android.content.Context
import com.google.gson.Gson
import com.valdevex.sendo.app.models.UserAuthData
import com.valdevex.sendo.app.models.UserBonusesData
import com.valdevex.sendo.app.models.UserProfileData
import com.valdevex.sendo.app.models.UserVerifyResultData
import com.valdevex.sendo.app.net.DataProvider

/**
 * The stored session: a token with the user it belongs to.
 */
data class UserData(val token: String, val name: String, val phone: String, val profile: UserProfileData?)

/**
 * Keeps the session in SharedPreferences, so it outlives the process.
 */
class AuthProcessor(
    context: Context,
    dataProvider: DataProvider,
    private val memRepository: MemRepository
) {
    private val prefs = context.getSharedPreferences("auth", Context.MODE_PRIVATE)
    private val gson = Gson()

    init {
        memRepository.userProfile = loadUserData()?.profile
    }

    fun getToken(): String? = prefs.getString(TOKEN, null)

    /** Name and phone of the last user, to prefill the login form; null when nobody logged in. */
    fun getAuthData(): UserAuthData? {
        val name = prefs.getString(NAME, null) ?: return null
        val phone = prefs.getString(PHONE, null) ?: return null
        return UserAuthData(name, phone)
    }

    fun setCurrentUser(verifyResult: UserVerifyResultData, profile: UserProfileData?, bonuses: UserBonusesData?) {
        val userProfile = profile ?: verifyResult.profile
        bonuses?.let { userProfile.bonuses = it.bonuses }
        prefs.edit().putString(TOKEN, verifyResult.token).apply()
        setUserProfile(userProfile)
    }

    /** Keeps the user's profile with the session, so a saved profile outlives the process. */
    fun setUserProfile(userProfile: UserProfileData) {
        prefs.edit()
            .putString(NAME, userProfile.name)
            .putString(PHONE, userProfile.phone)
            .putString(PROFILE, gson.toJson(userProfile))
            .apply()
        memRepository.userProfile = userProfile
    }

    /**
     * Forgets the token, so one the server refused is not handed out again; name and phone stay.
     */
    fun clearToken() {
        prefs.edit().remove(TOKEN).apply()
    }

    fun loadUserData(): UserData? {
        val token = getToken() ?: return null
        val profile = prefs.getString(PROFILE, null)?.let { gson.fromJson(it, UserProfileData::class.java) }
        return UserData(token, prefs.getString(NAME, null).orEmpty(), prefs.getString(PHONE, null).orEmpty(), profile)
    }

    companion object {
        private const val TOKEN = "token"
        private const val NAME = "name"
        private const val PHONE = "phone"
        private const val PROFILE = "profile"
    }
}
