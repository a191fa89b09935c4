/*
 * Drives the order screen of MainActivity against the shop server: line quantities and sums, the
 * delivery-time dialogs, and sending the form. It also checks OrderFragment.createSummary and
 * OrderDeliveryTimeDialogFragment.createTimes directly. The very tall w400dp-h4000dp screen lets
 * the order list lay out all its rows, which row needs because it only looks at the list's
 * attached children. openOrder launches the activity and clears work_hours so adding is allowed.
 * It taps add on the named catalog rows, then switches to the order tab. Later steps find rows by
 * holder type and shown text, polling until they appear.
 */
package com.valdevex.sendo.app.fragments.order

import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.activities.MainActivity
import com.valdevex.sendo.app.fragments.MainFragment
import com.valdevex.sendo.app.fragments.products.Products
import com.valdevex.sendo.app.listutils.GeneralHolders
import com.valdevex.sendo.app.logIn
import com.valdevex.sendo.app.dialog
import com.valdevex.sendo.app.assertFullWidth
import com.valdevex.sendo.app.models.DeliveryCenter
import com.valdevex.sendo.app.models.NewOrderData
import com.valdevex.sendo.app.models.OrderProduct
import com.valdevex.sendo.app.models.OrganizationDeliveryData
import com.valdevex.sendo.app.models.ProductData
import com.valdevex.sendo.app.models.WorkTime
import com.valdevex.sendo.app.models.WorkTimeRange
import com.valdevex.sendo.app.screen
import com.valdevex.sendo.app.shop
import com.valdevex.sendo.app.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class OrderTest {
    private val app get() = ApplicationValdeVex.instance
    /**
     * Set by openOrder, so each test calls openOrder before using any row or screen helper.
     */
    private lateinit var activity: MainActivity

    /**
     * Yields this view and then all its descendants, depth-first.
     */
    private fun View.views(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.views() } ?: emptySequence())

    private fun current(): Fragment = activity.screen()!!

    /** The current screen's row held by an H, showing [text] when given. */
    private inline fun <reified H> row(text: String? = null): View {
        lateinit var found: View
        waitUntil {
            // Returns false while the screen has no view or no list yet, so waitUntil keeps
            // polling instead of failing.
            val list = current().view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return@waitUntil false
            // Only attached rows are searched, so a row counts once it is laid out. It matches
            // when its holder is an H and, if given, any TextView in it shows the text.
            list.children.firstOrNull { r ->
                list.getChildViewHolder(r) is H && (text == null || r.views().any { (it as? TextView)?.text?.toString() == text })
            }?.also { found = it } != null
        }
        return found
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** The catalog of an organization without hours (always open), with [names] added from their rows, then the order screen. */
    private fun openOrder(vararg names: String) {
        shop
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        waitUntil { app.memRepository.catalog.value != null }
        val org = app.memRepository.currentOrganization!!
        app.memRepository.currentOrganization = org.copy(work_hours = null)
        // Each name adds one unit through its catalog row. The row is searched in the catalog
        // because the order tab is selected only afterwards.
        names.forEach { row<Products.ProductViewHolder>(it).findViewById<View>(R.id.add).performClick() }
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.order
        waitUntil { current() is OrderFragment }
    }

    private fun badge() = activity.findViewById<BottomNavigationView>(R.id.nav_view).getBadge(R.id.order)!!.number

    /**
     * Waits on the goods sum first, since the summary row rebinds after each change. The total it
     * then checks is goods plus delivery.
     */
    private fun assertSums(goods: Int, delivery: Int) {
        waitUntil { text(row<OrderHolders.OrderSummaryViewHolder>(), R.id.goods) == "$goods$ruble" }
        val summary = row<OrderHolders.OrderSummaryViewHolder>()
        assertEquals(listOf("$delivery$ruble", "${goods + delivery}$ruble"), listOf(text(summary, R.id.delivery), text(summary, R.id.total)))
    }

    @Test
    fun linesAndSumsFollowMoreAndLessAndTheBadge() {
        openOrder("Маргарита", "Филадельфия")
        assertEquals("1 шт.", text(row<OrderHolders.OrderCompositionViewHolder>("Маргарита"), R.id.quantity))
        // Goods total 490 + 690 = 1180, below the zone's limit of 1500, so delivery costs 150.
        assertSums(490 + 690, 150)
        assertEquals(2, badge())

        row<OrderHolders.OrderCompositionViewHolder>("Маргарита").findViewById<View>(R.id.more).performClick()
        // After more, the line shows "2 шт.", so that is the text used to find it, and its sum is
        // 2 × 490.
        assertEquals("980$ruble", text(row<OrderHolders.OrderCompositionViewHolder>("2 шт."), R.id.sum))
        assertSums(980 + 690, 0) // the zone's limit 1500 reached: delivery is free
        assertEquals(3, badge())

        // less on a quantity of 1 removes the line. 980 is below 1500 again, so delivery is back
        // to 150.
        row<OrderHolders.OrderCompositionViewHolder>("Филадельфия").findViewById<View>(R.id.less).performClick()
        assertSums(980, 150)
        assertEquals(listOf("Маргарита"), app.orderListProcessor.positions.map { it.product.name })
        assertEquals(2, badge())
    }

    private fun timeRow() = text(row<OrderHolders.DeliveryTimeViewHolder>(), R.id.time)

    /**
     * performItemClick with a null view and id 0 still calls the list's item click listener for
     * that position.
     */
    private fun pick(dialog: DialogFragment, position: Int): DialogFragment {
        val list = dialog.requireView().findViewById<ListView>(R.id.listView)
        list.performItemClick(null, position, 0)
        return dialog
    }

    @Test
    fun deliveryTimeAsSoonAsPossibleTodayOrAnotherDay() {
        openOrder("Маргарита")
        assertEquals("Как можно скорее", timeRow())
        // The hour two hours from now, cut to the whole hour. For example, 14:37 gives "16:00".
        fun twoHoursAhead() = SimpleDateFormat("HH:00").format(Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 2) }.time)
        val before = twoHoursAhead()

        row<OrderHolders.DeliveryTimeViewHolder>().performClick()
        // In the deliveryTime dialog, position 1 opens a list of times for today. That list is a
        // child dialog of the first one. Position 0 resets to as soon as possible, and position 2
        // asks for a day first.
        val times = pick(dialog(current(), "deliveryTime"), 1).let { dialog(it, "OrderDeliveryTimeDialogFragment") }
        assertFullWidth(times)
        val list = times.requireView().findViewById<ListView>(R.id.listView)
        val shown = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        // The list runs to midnight from two hours ahead, read by the dialog between these two clock readings.
        assertTrue(shown.first(), shown.first() in listOf(before, twoHoursAhead()))
        assertTrue(shown.all { it.endsWith(":00") })
        // Picking the first time must show it in the delivery time row.
        pick(times, 0)
        waitUntil { timeRow() == shown.first() }
        row<OrderHolders.DeliveryTimeViewHolder>().performClick()
        pick(dialog(current(), "deliveryTime"), 0)
        waitUntil { timeRow() == "Как можно скорее" }

        // Another day: the organization's blocked day is refused, a free one leads to its times.
        val blocked = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2) }
        val org = app.memRepository.currentOrganization!!
        // The blocked day is written in the dd.MM.yyyy form the organization's blocked_dates hold.
        app.memRepository.currentOrganization =
            org.copy(blocked_dates = listOf(SimpleDateFormat("dd.MM.yyyy").format(blocked.time)))
        row<OrderHolders.DeliveryTimeViewHolder>().performClick()
        val dateTime = pick(dialog(current(), "deliveryTime"), 2)
        val date = dialog(dateTime, "OrderDeliveryDateDialogFragment")
        // Sets the day picker to the given day and taps next. The dialog checks the day only when
        // next is tapped.
        fun choose(day: Calendar) {
            date.requireView().findViewById<DatePicker>(R.id.datePicker)
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
            date.requireView().findViewById<View>(R.id.next).performClick()
        }
        choose(blocked)
        assertEquals("В этот день заведение не работает", ShadowToast.getTextOfLatestToast())
        // The following day is not blocked, so next opens that day's time list.
        blocked.add(Calendar.DAY_OF_MONTH, 1)
        choose(blocked)
        pick(dialog(dateTime, "OrderDeliveryTimeDialogFragment"), 0)
        // The expected hour comes from `blocked`, which still holds the current clock hour. The
        // first slot offered for a later day must therefore match it.
        waitUntil { timeRow() == SimpleDateFormat("dd.MM.yyyy, HH:00").format(blocked.time) }
    }

    /**
     * Searches from the row's root view, so a form field is found wherever it sits in the window.
     */
    private fun <T : View> field(id: Int): T = row<OrderHolders.DeliveryDataViewHolder>().rootView.findViewById(id)

    @Test
    fun makeOrderSendsTheFormAndShowsItOnTheCatalogPanel() {
        // Each test logs in with its own phone number, so that token's server order list holds
        // only this test's order. The single() below depends on this.
        val token = logIn("+79990002101", "Анна")
        openOrder("Маргарита")
        assertEquals("Анна", text(row<OrderHolders.PersonalDataViewHolder>(), R.id.name))
        field<EditText>(R.id.street).setText("Красная")
        field<EditText>(R.id.house).setText("1")
        // The action button row sends the order.
        row<GeneralHolders.ActionButtonViewHolder>().performClick()

        val created = dialog(current(), "orderCreated")
        val sent = runBlocking { app.dataProvider.getOrders(token) }.single()
        assertEquals("Анна", sent.user_name)
        assertEquals("Красная", sent.delivery!!.street)
        assertEquals("1", sent.delivery!!.house)
        assertEquals("+79990002101", sent.phone)
        // No payment method was chosen, so the order is sent as cash.
        assertEquals(NewOrderData.PAYMENT_CODE_CASH, sent.payment)
        assertEquals("pz-margo", sent.items.single().product.guid)
        // Sending the order empties the local order lines.
        assertTrue(app.orderListProcessor.positions.isEmpty())

        created.requireView().findViewById<View>(R.id.okBtn).performClick()
        waitUntil { current() is MainFragment }
        // The catalog's order panel is expected to show the new order's server id.
        waitUntil { current().view?.findViewById<TextView>(R.id.order_number)?.text == "${sent.id}" }
    }

    @Test
    fun emptyPhoneAndMissingHouseShowErrorsAndSendNothing() {
        val token = logIn("+79990002102", "Борис")
        openOrder("Маргарита")
        // The phone is cleared and the house is never filled, so both fields must show errors.
        field<EditText>(R.id.phone).setText("")
        field<EditText>(R.id.street).setText("Красная")
        row<GeneralHolders.ActionButtonViewHolder>().performClick()
        waitUntil { field<TextInputLayout>(R.id.phoneBox).error != null }
        assertNotNull(field<TextInputLayout>(R.id.houseBox).error)
        // Validation fails before the request, so the server holds no order for this user.
        assertTrue(runBlocking { app.dataProvider.getOrders(token) }.isEmpty())
    }

    @Test
    fun deliveryIsFreeFromTheLimitAndForPickup() {
        // As the sums below show, the last two arguments act as a delivery cost of 150 and a
        // free-delivery limit of 1500.
        val zone = OrganizationDeliveryData(DeliveryCenter(0.0, 0.0), 0.0, BigDecimal(150), BigDecimal(1500))
        fun line(price: Int, quantity: Int) = OrderProduct(ProductData(), BigDecimal(price), quantity)
        fun sums(pickup: Boolean, vararg lines: OrderProduct) = OrderFragment.createSummary(lines.toList(), zone, pickup)
            .let { listOf(it.productsSum, it.deliveryCost, it.orderSum).map(BigDecimal::toInt) }
        // 500 × 3 = 1500 is exactly the limit and already free, so the limit is inclusive.
        assertEquals(listOf(1500, 0, 1500), sums(false, line(500, 3)))
        // Pickup is free even below the limit.
        assertEquals(listOf(490, 0, 490), sums(true, line(490, 1)))
    }

    @Test
    fun deliveryTimesRunFromOpeningUpToClosingTimeOrMidnight() {
        // A fixed day at 20:00:00.000 makes the slots independent of the real clock.
        val from = Calendar.getInstance().apply { set(2026, 5, 1, 20, 0, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        // Steps of 3,600,000 ms, one hour each, are formatted as HH:mm.
        fun times(hours: WorkTimeRange?) =
            OrderDeliveryTimeDialogFragment.createTimes(from, 3_600_000, hours).map { SimpleDateFormat("HH:mm").format(it) }
        val day = WorkTimeRange(WorkTime(10, 0), WorkTime(22, 30))
        // With closing at 22:30, 22:00 is the last slot and 23:00 is past closing.
        assertEquals(listOf("20:00", "21:00", "22:00"), times(day))
        // With closing at 02:00, past midnight, the slots run to 23:00 and stop at midnight.
        assertEquals(listOf("20:00", "21:00", "22:00", "23:00"), times(WorkTimeRange(WorkTime(10, 0), WorkTime(2, 0))))
        // Closing at 19:00 is before the 20:00 start, so no slot is left.
        assertEquals(emptyList<String>(), times(WorkTimeRange(WorkTime(10, 0), WorkTime(19, 0))))
        // Opening at 21:30 is after the start, so the slots begin at opening. 23:30 is dropped
        // because it is past closing at 23:00.
        assertEquals(listOf("21:30", "22:30"), times(WorkTimeRange(WorkTime(21, 30), WorkTime(23, 0))))
    }
}
