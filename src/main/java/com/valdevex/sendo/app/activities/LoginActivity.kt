/*
 * Runs a two-step sign-in. requestCode checks the form and asks the server to send a code. Only
 * when that call succeeds does it remember the phone and reveal the code field and login button.
 * verify then sends the remembered phone with the entered code. When an organization is already
 * current, it also fetches the user's bonuses with the new token. It finishes with the verify
 * result, its profile and the bonuses under the public extra keys. The bonuses are null when no
 * organization is set, and the caller is left to store the result.
 */
package com.valdevex.sendo.app.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.impl.ToastedErrorHandler
import com.valdevex.sendo.app.models.UserAuthData
import com.valdevex.sendo.app.models.UserVerifyData
import com.valdevex.sendo.app.net.ErrorProcessor
import kotlinx.coroutines.launch

/**
 * Asks for name and phone, then for the code the server sent; returns the session as extras.
 */
class LoginActivity : AppCompatActivity() {

    private val app = ApplicationValdeVex.instance

    private lateinit var nameLayout: TextInputLayout
    private lateinit var phoneLayout: TextInputLayout
    private lateinit var codeLayout: TextInputLayout
    private lateinit var loginButton: Button

    /** The phone the code was sent to. */
    private var phone = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // The login screen opens when there is no token or the server refused it.
        app.authProcessor.clearToken()

        nameLayout = findViewById(R.id.nameLayout)
        phoneLayout = findViewById(R.id.phoneLayout)
        codeLayout = findViewById(R.id.codeLayout)
        loginButton = findViewById(R.id.loginButton)

        findViewById<TextInputEditText>(R.id.name).setText(intent.getStringExtra(NAME))
        findViewById<TextInputEditText>(R.id.phone).setText(intent.getStringExtra(PHONE))

        findViewById<Button>(R.id.getCodeButton).setOnClickListener { requestCode() }
        loginButton.setOnClickListener { verify() }
    }

    private fun requestCode() {
        // Trimming makes input of only spaces count as empty.
        val name = nameLayout.editText?.text.toString().trim()
        val phone = phoneLayout.editText?.text.toString().trim()
        // Both errors are set before returning, so every empty field is marked at once and a
        // filled one loses its earlier error.
        nameLayout.error = if (name.isEmpty()) getString(R.string.field_required) else null
        phoneLayout.error = if (phone.isEmpty()) getString(R.string.field_required) else null
        if (name.isEmpty() || phone.isEmpty()) return

        lifecycleScope.launch {
            try {
                app.dataProvider.authUser(UserAuthData(name, phone), packageName, null)
                // Stored only after the request succeeds, so verify uses the phone the code went
                // to, even if the field is edited later.
                this@LoginActivity.phone = phone
                codeLayout.visibility = View.VISIBLE
                loginButton.visibility = View.VISIBLE
            } catch (e: Exception) {
                // Errors are shown as a toast, and the screen stays on the same step so the user
                // can retry.
                ErrorProcessor(ToastedErrorHandler(this@LoginActivity)).onError(e)
            }
        }
    }

    private fun verify() {
        val code = codeLayout.editText?.text.toString().trim()
        lifecycleScope.launch {
            try {
                val verifyResult = app.dataProvider.verifyUser(UserVerifyData(phone, code))
                // Needs the current organization's city and guid, so the bonuses are fetched only
                // when MainActivity has already set one.
                val bonuses = app.memRepository.currentOrganization?.let {
                    app.dataProvider.getUserBonuses(verifyResult.token, it.city_id, it.guid)
                }
                // The profile is also sent separately, so the caller receives it as its own extra.
                setResult(
                    RESULT_OK, Intent()
                        .putExtra(USER_AUTH_DATA, verifyResult)
                        .putExtra(USER_PROFILE, verifyResult.profile)
                        .putExtra(USER_BONUSES, bonuses)
                )
                finish()
            } catch (e: Exception) {
                ErrorProcessor(ToastedErrorHandler(this@LoginActivity)).onError(e)
            }
        }
    }

    companion object {
        const val USER_AUTH_DATA = "user_auth_data"
        const val USER_PROFILE = "user_profile"
        const val USER_BONUSES = "user_bonuses"
        private const val NAME = "name"
        private const val PHONE = "phone"

        /**
         * A null name or phone leaves that field empty.
         */
        fun createLoginIntent(context: Context, name: String?, phone: String?): Intent =
            Intent(context, LoginActivity::class.java)
                .putExtra(NAME, name)
                .putExtra(PHONE, phone)
    }
}
