// Stand-in for Firebase Cloud Messaging's RemoteMessage: the real client contacts Google's
// servers. A plain holder of the message's notification part.
package com.google.firebase.messaging

class RemoteMessage(val notification: Notification? = null) {
    class Notification(val title: String?, val body: String?)
}
