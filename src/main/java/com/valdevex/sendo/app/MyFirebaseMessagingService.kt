/*
 * Handles push messages and topic subscriptions. Each incoming message is written to the
 * notifications database, then announced with a broadcast, then posted to the system tray. The
 * companion keeps the current topic list in process memory, so newSubscribe can drop the previous
 * set before it subscribes to the new one.
 */
package com.valdevex.sendo.app

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valdevex.sendo.app.db.Notification
import com.valdevex.sendo.app.models.UserProfileData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Stores the message, tells the notifications screen to reload, and shows it in the system tray.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        // A message with no notification part gives empty title and text.
        val title = message.notification?.title.orEmpty()
        val text = message.notification?.body.orEmpty()
        val timestamp = System.currentTimeMillis()

        // Blocks until the insert finishes, so the screen reloading on the broadcast below already
        // finds the new row.
        runBlocking(Dispatchers.IO) {
            ApplicationValdeVex.instance.notificationsDataBase.notificationsDao()
                .insert(Notification(timestamp = timestamp, title = title, text = text))
        }
        // setPackage limits the broadcast to receivers inside this app.
        sendBroadcast(Intent(Constants.ACTION_UPDATE_NOTIFICATIONS).setPackage(packageName))

        val notification = NotificationCompat.Builder(this, ApplicationValdeVex.NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .build()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id is the low 32 bits of the arrival time, so later messages get new ids and do not
        // replace earlier ones in the tray.
        manager.notify(timestamp.toInt(), notification)
    }

    companion object {
        /**
         * Held only in memory, so after a process restart the first call has nothing to
         * unsubscribe.
         */
        private var topics = emptyList<String>()

        /**
         * Replaces the topic subscriptions with those of this city, organization and user.
         */
        fun newSubscribe(profile: UserProfileData?, cityId: String, organizationGuid: String) {
            val messaging = FirebaseMessaging.getInstance()
            topics.forEach { messaging.unsubscribeFromTopic(it) }
            // A null profile drops the user topic: city 5 and organization A give only city_5 and
            // org_A.
            topics = listOfNotNull("city_$cityId", "org_$organizationGuid", profile?.let { "user_${it.id}" })
            topics.forEach { messaging.subscribeToTopic(it) }
        }
    }
}
