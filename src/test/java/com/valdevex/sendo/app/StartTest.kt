/*
 * Starts the app under Robolectric against the shop server and checks its launch wiring and
 * navigation. The first test starts the server before reading the application's collaborators,
 * then checks the notification channel and the YandexMetrica key. It then builds MainActivity and
 * polls until catalog text is shown. The second test logs in first, then drives each bottom tab
 * and each options-menu item. It idles the main looper before reading the nav host's primary
 * fragment, so each assertion sees the screen where navigation ended.
 */
package com.valdevex.sendo.app

import android.app.NotificationManager
import android.os.Looper
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valdevex.sendo.app.activities.MainActivity
import com.yandex.metrica.YandexMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun appStartsAndShowsTheFirstOrganizationsCatalog() {
        // Reading the lazy `shop` starts the server before the application or activity asks it for
        // data.
        shop
        val app = ApplicationValdeVex.instance
        // Each lateinit collaborator throws when it was not made.
        listOf(
            app.locationHandler, app.dataProvider, app.memRepository, app.orderListProcessor,
            app.favoritesDataBase, app.notificationsDataBase, app.authProcessor,
            app.orderStatusWatcher, app.workTimeWatcher
        ).forEach { assertNotNull(it) }
        val manager = app.getSystemService(NotificationManager::class.java)
        assertNotNull(manager.getNotificationChannel("san_sushi"))
        assertEquals(app.getString(R.string.app_metrica_key), YandexMetrica.activatedKey)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // waitUntil drives the main looper while the request runs, so this only passes once some
        // visible TextView in the window shows the catalog's text.
        waitUntil { "Пицца" in allTexts(activity.window.decorView) }
        // The activity is expected to have picked this organization by itself, with no selection
        // made by the test.
        assertEquals("org-krd", app.memRepository.currentOrganization?.guid)
        assertEquals(app.getString(R.string.nav_menu), activity.supportActionBar?.title)
    }

    @Test
    fun eachBottomAndMenuItemOpensItsScreen() {
        shop
        // Logging in before the activity is built means the activity starts with a stored session
        // already in authProcessor.
        logIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        fun shown(): String {
            // Fragment transactions from navigation run on the main looper, so without this idle
            // the nav host would still report the previous screen.
            shadowOf(Looper.getMainLooper()).idle()
            return activity.screen()!!.javaClass.simpleName
        }

        val bottom = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        for ((id, screen) in listOf(
            R.id.promos to "PromosSectionFragment", R.id.order to "OrderFragment",
            R.id.orders to "OrderHistoryFragment", R.id.profile to "ProfileFragment",
            R.id.mainFragment to "MainFragment"
        )) {
            // Setting selectedItemId goes through the bottom view's selection listener, as a tap
            // would.
            bottom.selectedItemId = id
            assertEquals(screen, shown())
            // Requires each bottom item's id to be the id of its destination in the nav graph.
            assertEquals(id, navController.currentDestination?.id)
        }
        for ((id, screen) in listOf(
            R.id.search to "SearchFragment", R.id.favorites to "FavoritesFragment",
            R.id.notifications to "NotificationsFragment"
        )) {
            // clickMenuItem reports whether the activity handled the item, so an unhandled menu id
            // fails here rather than at the screen check.
            assertTrue(shadowOf(activity).clickMenuItem(id))
            assertEquals(screen, shown())
        }
    }
}
