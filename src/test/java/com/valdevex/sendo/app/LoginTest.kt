/*
 * Robolectric tests of login. A screen that needs a session starts LoginActivity, and the tests
 * hand its result back to MainActivity by hand through receiveResult. The tests cover a wrong code
 * and a right code, topic subscription, the stored session, a refused token, two requests sharing
 * one login through AuthBinding, and field checks that send nothing. Verification codes come from
 * shop.lastCode after authUser, and each test uses its own phone number.
 */
package com.valdevex.sendo.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.valdevex.sendo.app.activities.LoginActivity
import com.valdevex.sendo.app.activities.MainActivity
import com.valdevex.sendo.app.models.UserAuthData
import com.valdevex.sendo.app.models.UserVerifyData
import com.valdevex.sendo.app.models.UserVerifyResultData
import com.valdevex.sendo.app.net.DataProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app get() = ApplicationValdeVex.instance

    /**
     * Builds and resumes MainActivity, then blocks until memRepository has a current organization,
     * so navigation starts from a loaded state.
     */
    private fun mainActivity(): MainActivity {
        shop
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { app.memRepository.currentOrganization != null }
        return main
    }

    /** Opens a screen that needs a session and returns the login intent it started. */
    private fun openNeedingLogin(main: MainActivity, destination: Int): Intent {
        main.findNavController(R.id.nav_host_fragment).navigate(destination)
        // Peeking first lets the wait leave the intent in place; nextStartedActivity then takes
        // it.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component?.className)
        return intent
    }

    @Test
    fun withoutTokenLoginOpensThenScreenShowsDataAndSessionIsKept() {
        val main = mainActivity()
        val loginIntent = openNeedingLogin(main, R.id.profile)

        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
        val phone = "+79990000101"
        login.findViewById<EditText>(R.id.name).setText("Борис")
        login.findViewById<EditText>(R.id.phone).setText(phone)
        login.findViewById<View>(R.id.getCodeButton).performClick()
        waitUntil { login.findViewById<View>(R.id.codeLayout).visibility == View.VISIBLE }
        // shop holds the last code issued for this phone; the wrong code below is chosen so it
        // differs from this one.
        val code = shop.lastCode(phone)!!

        // A wrong code shows the server's message and keeps the screen open.
        login.findViewById<EditText>(R.id.code).setText(if (code == "0000") "1111" else "0000")
        login.findViewById<View>(R.id.loginButton).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Неверный код", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)

        login.findViewById<EditText>(R.id.code).setText(code)
        login.findViewById<View>(R.id.loginButton).performClick()
        waitUntil { login.isFinishing }
        val result = shadowOf(login)
        // Robolectric does not deliver activity results between activities, so the login result is
        // handed to MainActivity by hand.
        shadowOf(main).receiveResult(loginIntent, result.resultCode, result.resultIntent)
        waitUntil { "Борис" in allTexts(main.window.decorView) }
        // The user topic carries the profile id, so it is built from the profile loaded after
        // login.
        val user = "user_${app.memRepository.userProfile!!.id}"
        assertTrue(FirebaseMessaging.getInstance().topics.containsAll(listOf("city_city-krd", "org_org-krd", user)))

        // What a new process would read.
        val stored = AuthProcessor(app, app.dataProvider, MemRepository()).loadUserData()
        assertEquals(app.authProcessor.getToken(), stored?.token)
        assertEquals("Борис", stored?.profile?.name)
    }

    @Test
    fun refusedTokenOpensLoginOnceThenRetriesWithTheNewToken() {
        val phone = "+79990000102"
        logIn(phone, "Вера")
        // Keeps the profile but swaps in a token the server does not accept, so the next request
        // fails authorization.
        app.authProcessor.setCurrentUser(
            UserVerifyResultData("refused", app.memRepository.userProfile!!, "ok"), null, null
        )
        val main = mainActivity()
        val loginIntent = openNeedingLogin(main, R.id.orders)

        // What LoginActivity returns after the right code.
        val verified = runBlocking {
            // authUser must run first, because it makes the server issue the code that lastCode
            // reads next.
            app.dataProvider.authUser(UserAuthData("Вера", phone), "test", null)
            app.dataProvider.verifyUser(UserVerifyData(phone, shop.lastCode(phone)!!))
        }
        shadowOf(main).receiveResult(
            loginIntent, Activity.RESULT_OK, Intent()
                .putExtra(LoginActivity.USER_AUTH_DATA, verified)
                .putExtra(LoginActivity.USER_PROFILE, verified.profile)
        )
        // The empty-orders text shows the retried request succeeded. Idling the looper afterwards
        // lets any second login start appear before the null check.
        waitUntil { app.getString(R.string.orders_empty) in allTexts(main.window.decorView) }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(verified.token, app.authProcessor.getToken())
    }

    @Test
    fun requestsWaitingTogetherShareOneLoginAndAllGoOn() {
        val phone = "+79990000104"
        shop
        val started = Robolectric.buildActivity(MainActivity::class.java).create()
        // The binding is made while the activity is only created, before start and resume.
        val binding = AuthBinding(app.authProcessor, started.get())
        val main = started.start().resume().visible().get()
        // Each block returns the value it is given, so awaiting the requests yields the token each
        // one ran with.
        val requests = List(2) { main.lifecycleScope.async { binding.runRequest(main) { it } } }
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val loginIntent = shadowOf(main).nextStartedActivity
        val verified = runBlocking {
            app.dataProvider.authUser(UserAuthData("Гена", phone), "test", null)
            app.dataProvider.verifyUser(UserVerifyData(phone, shop.lastCode(phone)!!))
        }
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, Intent().putExtra(LoginActivity.USER_AUTH_DATA, verified))
        waitUntil { requests.all { it.isCompleted } }
        assertEquals(listOf(verified.token, verified.token), runBlocking { requests.map { it.await() } })
        // No second login intent was started.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun emptyNameOrPhoneShowsTheFieldsErrorAndSendsNothing() {
        MockWebServer().use { server ->
            app.dataProvider = DataProvider(server.url("/").toString())
            // The intent fills in the name and leaves the phone empty, so the first click fails
            // only on the phone.
            val login = Robolectric.buildActivity(
                LoginActivity::class.java, LoginActivity.createLoginIntent(app, "Гена", null)
            ).setup().get()
            val nameLayout = login.findViewById<TextInputLayout>(R.id.nameLayout)
            val phoneLayout = login.findViewById<TextInputLayout>(R.id.phoneLayout)
            assertEquals("Гена", nameLayout.editText?.text.toString())

            login.findViewById<View>(R.id.getCodeButton).performClick()
            assertNotNull(phoneLayout.error)
            assertNull(nameLayout.error)

            nameLayout.editText?.setText("")
            phoneLayout.editText?.setText("+79990000103")
            login.findViewById<View>(R.id.getCodeButton).performClick()
            assertNotNull(nameLayout.error)
            assertNull(phoneLayout.error)

            // Waits up to 300 ms for a request; null means neither click reached the network.
            assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))
            assertEquals(View.GONE, login.findViewById<View>(R.id.codeLayout).visibility)
        }
    }
}
