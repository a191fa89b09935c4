/*
 * Robolectric tests of active orders. Orders are placed through the app's DataProvider and moved
 * on with shop.advance. The tests check the order panel on the main screen, the order details
 * screen and the order history list, and they check OrderStatusWatcher against a MockWebServer.
 * The helpers place orders, start activities and lay lists out, and waitUntil covers every result
 * that arrives asynchronously. Each test logs in with a different phone number.
 */
package com.valdevex.sendo.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.valdevex.sendo.app.activities.MainActivity
import com.valdevex.sendo.app.activities.OrderContentActivity
import com.valdevex.sendo.app.models.NewOrderData
import com.valdevex.sendo.app.models.OrderData
import com.valdevex.sendo.app.models.OrderPosition
import com.valdevex.sendo.app.models.UserAddress
import com.valdevex.sendo.app.net.DataProvider
import java.math.BigDecimal
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ActiveOrdersTest {
    /**
     * Read again on each access rather than stored, so it follows the application instance
     * Robolectric creates for the running test.
     */
    private val app get() = ApplicationValdeVex.instance

    /**
     * Places an order for two units of one product at 490 each and blocks until the server
     * answers; 2 × 490 gives the 980 that the panel test expects as the price.
     */
    private fun makeOrder(token: String, payment: String): OrderData = runBlocking {
        app.dataProvider.makeOrder(token, NewOrderData("org-krd", listOf(OrderPosition("pz-margo", BigDecimal(490), 2)),
            payment, UserAddress(), true, change_from = null, persons_total = 1, pre_order = false, pre_date = null,
            comment = null, bonuses = null, customer_name = "Анна", promo_code = null))
    }

    /**
     * Three advances are what the panel test needs before an order leaves the active panel, so the
     * copy read back afterwards carries the completed status.
     */
    private fun completed(token: String): OrderData {
        val order = makeOrder(token, NewOrderData.PAYMENT_CODE_CASH)
        repeat(3) { shop.advance() }
        return runBlocking { app.dataProvider.getOrder(token, order.id) }
    }

    /**
     * Launches MainActivity and blocks until the catalog is loaded, so the views read afterwards
     * already have their data.
     */
    private fun startMain(): MainActivity {
        lateinit var activity: MainActivity
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        waitUntil { app.memRepository.catalog.value != null }
        return activity
    }

    /** Lays the list out tall enough for every row and returns the rows. */
    private fun rows(list: RecyclerView): List<View> {
        // A fixed 1000×5000 pixel size lets RecyclerView create a view for every row rather than
        // only those that fit a default-sized window; rows beyond 5000 pixels would still be
        // missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Opens the details screen straight from createIntent, without going through the main screen.
     */
    private fun details(order: OrderData): OrderContentActivity {
        lateinit var activity: OrderContentActivity
        ActivityScenario.launch<OrderContentActivity>(OrderContentActivity.createIntent(app, order)).onActivity { activity = it }
        return activity
    }

    /**
     * Pops the next activity intent started anywhere in the application. Each call consumes one
     * intent, so each click's intent can be read only once.
     */
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun panelShowsNewOrderFollowsItsStatusAndHidesWhenCompleted() {
        val token = logIn("+79990001101")
        val activity = startMain()
        // The first child of the panel is the view whose visibility switches.
        val panel = activity.findViewById<ViewGroup>(R.id.orderPanel).getChildAt(0)
        val status = activity.findViewById<TextView>(R.id.order_status)
        assertEquals(View.GONE, panel.visibility)

        val order = makeOrder(token, NewOrderData.PAYMENT_CODE_CASH)
        // Asks the watcher to refresh at once after the order is placed.
        app.orderStatusWatcher.update()
        waitUntil { panel.visibility == View.VISIBLE }
        assertEquals("${order.id}", activity.findViewById<TextView>(R.id.order_number).text.toString())
        val price = activity.findViewById<TextView>(R.id.price).text.toString()
        assertTrue(price, price.startsWith("980") && price.endsWith("₽"))
        assertEquals("Зарегистрирован", status.text.toString())

        for (next in listOf("Готов", "В пути")) {
            shop.advance()
            // Moves the main looper's clock on by 15 seconds, so tasks delayed up to then run
            // before the wait for the new text.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
            waitUntil { status.text.toString() == next }
        }
        shop.advance()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        waitUntil { panel.visibility == View.GONE }
    }

    @Test
    fun panelDetailsOpensTheOrderWithItsRows() {
        val order = makeOrder(logIn("+79990001102"), NewOrderData.PAYMENT_CODE_CASH)
        val activity = startMain()
        // Waits for this order's number, because the panel fills in asynchronously after the
        // activity starts.
        waitUntil { activity.findViewById<TextView>(R.id.order_number).text.toString() == "${order.id}" }
        activity.findViewById<View>(R.id.details).performClick()

        val intent = nextStarted()
        assertEquals(OrderContentActivity::class.java.name, intent.component!!.className)
        val shown = intent.getSerializableExtra(OrderContentActivity.ORDER_DATA) as OrderData
        assertEquals(order.id, shown.id)
        val list = details(shown).findViewById<RecyclerView>(R.id.recyclerView)
        // Row view types are ListItemTypes ordinals, so values()[type] turns them back into
        // entries for the comparison.
        val types = (0 until list.adapter!!.itemCount).map { ListItemTypes.values()[list.adapter!!.getItemViewType(it)] }
        assertEquals(listOf(ListItemTypes.TYPE_ORDER, ListItemTypes.TYPE_HEADER, ListItemTypes.TYPE_ORDER_COMPOSITION,
            ListItemTypes.TYPE_ORDER_SUMMARY, ListItemTypes.TYPE_SUPPORT, ListItemTypes.TYPE_ClOSE), types)
        // Only rows that contain a productName or a phone view add a text, so the list comes down
        // to exactly two strings.
        val texts = rows(list).flatMap { row -> listOf(R.id.productName, R.id.phone).mapNotNull { row.findViewById<TextView>(it)?.text?.toString() } }
        assertEquals(listOf("Маргарита", "+78612000001"), texts)
    }

    @Test
    fun detailsOfferRepeatWhenCompletedPayWhileWaitingAndClose() {
        val token = logIn("+79990001103")
        val done = details(completed(token))
        rows(done.findViewById(R.id.recyclerView)).last().findViewById<View>(R.id.action).performClick()
        // The cart must now hold exactly the order's one position: the product guid with a
        // quantity of 2.
        assertEquals(listOf("pz-margo" to 2), app.orderListProcessor.positions.map { it.product.guid to it.quantity })
        val intent = nextStarted()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // Hands the returned intent to a fresh MainActivity through newIntent; the test expects it
        // to navigate to the order destination.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().newIntent(intent).get()
        waitUntil { main.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.order }

        val unpaid = makeOrder(token, NewOrderData.PAYMENT_CODE_ONLINE)
        val waiting = details(unpaid)
        val close = rows(waiting.findViewById(R.id.recyclerView)).last()
        close.findViewById<View>(R.id.action).performClick()
        val pay = nextStarted()
        assertEquals(Intent.ACTION_VIEW, pay.action)
        assertEquals(unpaid.payment_data!!.redirect_url, pay.dataString)
        close.findViewById<View>(R.id.close).performClick()
        assertTrue(waiting.isFinishing)
    }

    @Test
    fun historyListsActiveAndPastOrdersUnderTitlesAndOpensOne() {
        val token = logIn("+79990001104")
        val past = completed(token)
        val active = makeOrder(token, NewOrderData.PAYMENT_CODE_CASH)
        val activity = startMain()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.orders
        lateinit var list: RecyclerView
        waitUntil {
            // The list is looked up again on each try, because the orders screen and its
            // RecyclerView appear only after the tab switch.
            list = activity.findViewById(R.id.recyclerView)
            list.adapter?.itemCount == 4
        }
        val rows = rows(list)
        // Title rows have a header view and order rows have an order_number view; the elvis
        // operator picks whichever view the row has.
        val texts = rows.map { (it.findViewById<TextView>(R.id.header) ?: it.findViewById(R.id.order_number)).text.toString() }
        assertEquals(listOf("Активные", "Заказ № ${active.id}", "Прошлые", "Заказ № ${past.id}"), texts)
        rows[3].performClick()
        assertEquals(past.id, (nextStarted().getSerializableExtra(OrderContentActivity.ORDER_DATA) as OrderData).id)
    }

    @Test
    fun watcherKeepsActiveOrdersKeepsTheListOnFailureAndNeedsAToken() {
        val order = makeOrder(logIn("+79990001105"), NewOrderData.PAYMENT_CODE_CASH)
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody(Gson().toJson((0..7).map { order.copy(id = it.toLong(), status = "$it") })))
            server.enqueue(MockResponse().setResponseCode(500))
            // Built on its own DataProvider, so the server counts only this watcher's requests.
            val watcher = OrderStatusWatcher(app, DataProvider(server.url("/").toString()), app.authProcessor)
            var told: List<Long>? = null
            val listener = object : StatusWatcherListener {
                override fun onOrders(orders: List<OrderData>) { told = orders.map { it.id } }
            }
            watcher.addStatusListener(listener)
            waitUntil { told != null }
            assertEquals(listOf(0L, 1L, 3L, 4L, 5L), told)

            watcher.update()
            // The failed update leaves a log entry under the watcher's tag; that entry is the sign
            // that the 500 was handled.
            waitUntil { ShadowLog.getLogsForTag("OrderStatusWatcher").isNotEmpty() }
            assertEquals(listOf(0L, 1L, 3L, 4L, 5L), watcher.getActiveOrders().map { it.id })

            watcher.removeStatusListener(listener)
            // With no listener left, 60 seconds of looper time must bring no request beyond the
            // two already made.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
            assertEquals(2, server.requestCount)

            app.authProcessor.clearToken()
            told = null
            watcher.addStatusListener(listener)
            // Without a token, the listener receives the empty list synchronously and the request
            // count stays at two.
            assertEquals(emptyList<Long>(), told)
            assertEquals(2, server.requestCount)
        }
    }
}
