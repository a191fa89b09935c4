/*
 * Runs requests with a stored token and, when there is none or the server rejects it, gets a new
 * one by opening LoginActivity and waiting for its result. Build it through one of the secondary
 * constructors while the activity or fragment is being created: only they register loginLauncher,
 * and every session method calls it. When the result arrives, the token goes to the one-shot
 * sessionListener and to every coroutine parked in continuations. Coroutine code calls runRequest;
 * callback code calls getSession or getNewSession.
 */
package com.valdevex.sendo.app

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.valdevex.sendo.app.activities.LoginActivity
import com.valdevex.sendo.app.models.UserAuthData
import com.valdevex.sendo.app.models.UserBonusesData
import com.valdevex.sendo.app.models.UserProfileData
import com.valdevex.sendo.app.models.UserVerifyResultData
import com.valdevex.sendo.app.net.ErrorListener
import com.valdevex.sendo.app.utils.SLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AuthBinding(val authProcessor: AuthProcessor) {

    constructor(authProcessor: AuthProcessor,activity: ComponentActivity): this (authProcessor) {
        loginLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onActivityResult(result.data)
        }
    }

    constructor(authProcessor: AuthProcessor, fragment: Fragment): this(authProcessor){
        loginLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onActivityResult(result.data)
        }
    }

    /**
     * One-shot callback. getNewSession and both getSession overloads replace any earlier listener,
     * and a successful result clears it.
     */
    var sessionListener: ((token: String)-> Unit)? = null

    private lateinit var loginLauncher: ActivityResultLauncher<Intent>
    /**
     * Coroutines waiting for the login result. A non-empty list means getNewSessionSusp has
     * already launched a login.
     */
    private val continuations = mutableListOf<Continuation<String>>()

    /**
     * Calls provider at once, on the caller's thread, and resumes with its value or its exception,
     * so the exception is rethrown to the caller.
     */
    suspend fun <T> getValue(provider: ()-> T): T{
        return suspendCoroutine { cont ->
            cont.resumeWith(runCatching { provider.invoke() })
        }
    }

    /**
     * With no stored token it waits for a login before the first call. If func fails with 403, 406
     * or 407, it logs in again and calls func once more. That second call is outside the try, so a
     * second rejection reaches the caller. For example, a stored token rejected with 406 leads to
     * a login and then func(newToken); any other code is rethrown unchanged.
     */
    suspend fun <T> runRequest(context: Context, func: suspend (String)-> T): T {
        try{
            authProcessor.getToken()?.let {
                return func.invoke(it)
            } ?: getNewSessionSusp(context).let {newToken ->
                SLog.e("newToken", "$newToken")
                return func.invoke(newToken)
            }
        } catch (e: ErrorListener.APIError){
            if(e.code == 403 || e.code == 406 || e.code == 407) {
                SLog.e("runRequest", "${e.code}")
                // если сессия не валидна, запросим новую
                getNewSessionSusp(context).let {newToken ->
                    SLog.e("newToken", "$newToken")
                    return func.invoke(newToken)
                }
            }
            throw e
        }
    }

    private fun onActivityResult( data: Intent?) {
        // The as? casts turn a missing or wrongly typed extra into null. Only authData decides
        // success; profileData and userBonus may stay null.
        val authData = data?.getSerializableExtra(LoginActivity.USER_AUTH_DATA) as? UserVerifyResultData
        val profileData = data?.getSerializableExtra(LoginActivity.USER_PROFILE) as? UserProfileData
        val userBonus = data?.getSerializableExtra(LoginActivity.USER_BONUSES) as? UserBonusesData

        if(authData != null) {
            authProcessor.setCurrentUser(authData,profileData,userBonus)

            sessionListener?.invoke(authData.token)
            continuations.forEach { it.resumeWith(runCatching { authData.token }) }

            // Emptying the list here lets the next getNewSessionSusp see size 1 and launch a fresh
            // login.
            this.sessionListener = null
            continuations.clear()

            // переподписка для FireBase
            ApplicationValdeVex.instance.memRepository.let {repository ->
                repository.currentOrganization?.let { organization ->
                    MyFirebaseMessagingService.newSubscribe(repository.userProfile,organization.city_id, organization.guid)
                }
            }

        } else {
            // On failure only the suspended callers get an error; a sessionListener is kept and
            // never called.
            continuations.forEach { it.resumeWithException(ErrorListener.UnknownError("Ошибка аутентификации")) }
            continuations.clear()
        }
    }

    suspend fun getNewSessionSusp(context: Context): String{
        return suspendCoroutine {sessionCont->

            val authData = authProcessor.getAuthData()
            val name: String? = authData?.name
            val phone: String? = authData?.phone

            // Stored before launching, so the result callback can resume this caller. A second
            // call before the result waits for the same login instead of opening another.
            continuations.add(sessionCont)

            // Only the first waiter opens the login screen; later waiters share its result.
            if (continuations.size == 1)
                loginLauncher.launch(LoginActivity.createLoginIntent(context, name, phone))
        }
    }

    /**
     * Launches even if a suspended login is already open. When a result comes back, it resumes any
     * waiting coroutines as well.
     */
    fun getNewSession(context: Context, sessionListener: ((token: String)-> Unit)) {
        this.sessionListener = sessionListener

        val authData = authProcessor.getAuthData()
        val name: String? = authData?.name
        val phone: String? = authData?.phone

        loginLauncher.launch(LoginActivity.createLoginIntent(context, name, phone))
    }

    fun getSession(context: Context, authData: UserAuthData, sessionListener: ((token: String)-> Unit)) {
        this.sessionListener = sessionListener

        loginLauncher.launch(LoginActivity.createLoginIntent(context,
            authData.name, authData.phone))
    }

    /**
     * The stored token is passed on without checking it with the server. The fallback runs only
     * when there is no stored data or its token is null, because let returns Unit after invoke.
     */
    fun getSession(context: Context, sessionListener: ((token: String)-> Unit)) {
        authProcessor.loadUserData()?.token?.let {
            sessionListener.invoke(it)
        } ?: getNewSession(context, sessionListener)
    }

}
