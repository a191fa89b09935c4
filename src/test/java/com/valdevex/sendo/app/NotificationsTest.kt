/*
 * Robolectric tests of the notifications screen. Notifications are written straight into the app's
 * database or delivered through MyFirebaseMessagingService. The list must show each entry under
 * the right date header, one system notification must be posted on the app's channel, and a click
 * must open the entry's dialog.
 */
package com.valdevex.sendo.app

import android.app.NotificationManager
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.valdevex.sendo.app.activities.MainActivity
import com.valdevex.sendo.app.db.Notification
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class NotificationsTest {
    private val app get() = ApplicationValdeVex.instance

    /**
     * Inserts a row straight through the DAO and blocks until the insert is done.
     */
    private fun store(title: String, text: String, time: Calendar) = runBlocking {
        app.notificationsDataBase.notificationsDao()
            .insert(Notification(timestamp = time.timeInMillis, title = title, text = text))
    }

    /** Opens the notifications screen and returns its fragment. */
    private fun openNotifications(): Fragment {
        shop
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findNavController(R.id.nav_host_fragment).navigate(R.id.notifications)
        // Idling the looper completes the navigation, so screen() returns the new fragment.
        shadowOf(Looper.getMainLooper()).idle()
        return main.screen()!!
    }

    @Test
    fun deliveredMessageAppearsUnderTodayAndOlderOnesUnderTheirDates() {
        val fragment = openNotifications()
        val view = fragment.requireView()
        waitUntil { app.getString(R.string.no_notifications_yet) in allTexts(view) }

        val now = Calendar.getInstance()
        // A day earlier, or a day later on the first day of the year, keeps the date in the
        // current year without making it today.
        val sameYear = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, if (now.get(Calendar.DAY_OF_YEAR) > 1) -1 else 1) }
        val lastYear = (now.clone() as Calendar).apply { add(Calendar.YEAR, -1) }
        store("Прошлогоднее", "Старая акция", lastYear)
        store("Недавнее", "Новое меню", sameYear)
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(notification = RemoteMessage.Notification("Скидка 20%", "Только сегодня")))

        waitUntil { "Скидка 20%" in allTexts(view) }
        val texts = allTexts(view)
        // Each title must come right after its header: the today label, a date without the year
        // for this year, and a date with the year for last year.
        for ((header, title) in listOf(
            app.getString(R.string.today) to "Скидка 20%",
            SimpleDateFormat("d MMMM").format(sameYear.time) to "Недавнее",
            SimpleDateFormat("d MMMM, yyyy").format(lastYear.time) to "Прошлогоднее"
        )) {
            assertEquals(header, texts[texts.indexOf(title) - 1])
        }
        assertTrue(app.getString(R.string.no_notifications_yet) !in texts)
        // single() fails if the service posted no notification or more than one.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(ApplicationValdeVex.NOTIFICATION_CHANNEL_ID, posted.channelId)
    }

    @Test
    fun clickOnNotificationOpensItsDialog() {
        store("Новинка", "Попробуйте ролл Филадельфия", Calendar.getInstance())
        val fragment = openNotifications()
        waitUntil { "Новинка" in allTexts(fragment.requireView()) }

        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val dialog = dialog(fragment, "notificationDialogFragment")
        assertFullWidth(dialog)
        assertTrue("Попробуйте ролл Филадельфия" in allTexts(dialog.requireView()))

        dialog.requireView().findViewById<android.view.View>(R.id.close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After close and an idle looper, no fragment with the dialog's tag is left.
        assertNull(fragment.childFragmentManager.findFragmentByTag("notificationDialogFragment"))
    }
}
