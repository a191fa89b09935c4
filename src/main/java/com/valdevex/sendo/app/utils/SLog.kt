/*
 * Forwards debug and error messages, with their tag, straight to android.util.Log.
 */
package com.valdevex.sendo.app.utils

import android.util.Log

object SLog {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
