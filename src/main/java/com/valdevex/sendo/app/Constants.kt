/*
 * Shared constants, including the broadcast action sent after a push message is stored.
 */
package com.valdevex.sendo.app

object Constants {
    const val USE_TEST_SERVER = false
    const val ACTION_UPDATE_NOTIFICATIONS = "com.valdevex.sendo.app.UPDATE_NOTIFICATIONS"
}
