// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the real client contacts
// Google's servers. Here a test or a run delivers a message by calling onMessageReceived itself.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(message: RemoteMessage) {}
}
