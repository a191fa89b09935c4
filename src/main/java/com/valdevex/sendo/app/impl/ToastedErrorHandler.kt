/*
 * Shows each message that ErrorProcessor passes in as a long toast on the given context.
 */
package com.valdevex.sendo.app.impl

import android.content.Context
import android.widget.Toast
import com.valdevex.sendo.app.net.ErrorProcessor

class ToastedErrorHandler(private val context: Context) : ErrorProcessor.Handler {
    override fun showError(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
