/*
 * Exercises the catalog, product dialog, favorites, search and promos screens of MainActivity
 * against the shop server, plus the open-hours check in WorkTimeWatcher. launch starts the
 * activity and waits for the catalog in memRepository. It then replaces the organization's
 * work_hours, so each test decides whether adding products is allowed. The row helpers create and
 * bind holders through each list's own adapter, so rows that are not laid out can still be
 * reached. Dialogs are found by tag in the screen's child fragment manager, and waitUntil keeps
 * the main looper running while server requests finish.
 */
package com.valdevex.sendo.app.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.WorkTimeWatcher
import com.valdevex.sendo.app.assertFullWidth
import com.valdevex.sendo.app.dialog
import com.valdevex.sendo.app.activities.MainActivity
import com.valdevex.sendo.app.fragments.products.FavoritesFragment
import com.valdevex.sendo.app.fragments.products.ProductsFragment
import com.valdevex.sendo.app.fragments.products.SearchFragment
import com.valdevex.sendo.app.models.OrganizationData
import com.valdevex.sendo.app.screen
import com.valdevex.sendo.app.shop
import com.valdevex.sendo.app.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CatalogTest {
    private val app get() = ApplicationValdeVex.instance
    private val margo = "Маргарита"

    /**
     * A null workHours leaves the organization open at any time, as the last test checks. A range
     * string such as "10:00 - 12:00" limits opening to that range.
     */
    private fun launch(workHours: String? = null): MainActivity {
        shop
        lateinit var activity: MainActivity
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        // The organization is only read after the catalog has arrived, because the `!!` on the
        // next line needs currentOrganization to be set by then.
        waitUntil { app.memRepository.catalog.value != null }
        app.memRepository.currentOrganization = app.memRepository.currentOrganization!!.copy(work_hours = workHours)
        return activity
    }

    private inline fun <reified T : Fragment> waitFor(a: MainActivity): T {
        // Waits for the type and also for a created view, because callers read the fragment's
        // binding and list right away.
        waitUntil { a.screen().let { it is T && it.view != null } }
        return a.screen() as T
    }

    /** Creates and binds the holder of a row through the list's own adapter. */
    private fun holder(rv: RecyclerView, i: Int): View {
        val adapter = rv.adapter!!
        // Creating and binding a holder by hand ignores layout and scrolling, so any position can
        // be read. The returned view is never attached to the list.
        return adapter.createViewHolder(rv, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
    }

    /**
     * A nested carousel row becomes its own list printed as "[a, b]", a plain TextView row gives
     * its text, and any other row gives the text of its name or title view.
     */
    private fun texts(rv: RecyclerView): List<String> = (0 until rv.adapter!!.itemCount).map {
        when (val v = holder(rv, it)) {
            is RecyclerView -> texts(v).toString()
            is TextView -> v.text.toString()
            else -> (v.findViewById<TextView>(R.id.name) ?: v.findViewById(R.id.title)).text.toString()
        }
    }

    private fun list(f: Fragment) = (f as ProductsFragment).binding.recyclerView

    /**
     * Binds rows in order until one shows the given name. first throws when no row shows it.
     */
    private fun row(f: Fragment, name: String): View = (0 until list(f).adapter!!.itemCount)
        .map { holder(list(f), it) }.first { it.findViewById<TextView>(R.id.name)?.text?.toString() == name }

    /**
     * Passes only after the fragment with that tag has been removed from the screen's child
     * fragment manager.
     */
    private fun closed(f: Fragment, tag: String = "productDialogFragment") =
        waitUntil { f.childFragmentManager.findFragmentByTag(tag) == null }

    @Test
    fun catalogShowsPromosSpecialsAndVisibleGroupsWithTheirProductsForSale() {
        val main = waitFor<MainFragment>(launch())
        // The list runs: promos carousel, specials carousel, then each visible group's title
        // followed by its products on sale.
        val expected = listOf("[Вторая пицца за полцены, Обед со скидкой]", "[Маргарита, Филадельфия]",
            "Пицца", "Маргарита", "Пепперони", "Роллы", "Филадельфия", "Калифорния")
        // Polled, because the list fills after the catalog request and the later promo load.
        waitUntil { texts(list(main)) == expected }
    }

    @Test
    fun productRowOpensItsDialogAndAddingCountsInTheBadge() {
        val a = launch()
        val main = waitFor<MainFragment>(a)
        // More than 3 items means at least one product row exists after the two carousels and the
        // first group title.
        waitUntil { list(main).adapter!!.itemCount > 3 }
        row(main, margo).performClick()
        val dlg = dialog(main, "productDialogFragment").requireView()
        assertEquals(margo, dlg.findViewById<TextView>(R.id.name).text.toString())
        // One unit is added from the dialog and one from the row's own button, and positions keep
        // that order.
        dlg.findViewById<View>(R.id.add).performClick()
        row(main, "Филадельфия").findViewById<View>(R.id.add).performClick()
        assertEquals(listOf("pz-margo", "rl-phila"), app.orderListProcessor.positions.map { it.product.guid })
        val badge = a.findViewById<BottomNavigationView>(R.id.nav_view).getBadge(R.id.order)!!
        // The order tab's badge counts units: one from each add, 2 in all.
        assertEquals(2, badge.number)
        assertTrue(badge.isVisible)
        dlg.findViewById<View>(R.id.close).performClick()
        closed(main)
    }

    @Test
    fun addingWhileTheOrganizationIsClosedShowsTheGoodNightMessageAndAddsNothing() {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Sets hours that start two hours and end three hours after the current hour, wrapping
        // with % 24, so the clock is always outside them. For example, at hour 23 this gives
        // "01:00 - 02:00".
        val a = launch("%02d:00 - %02d:00".format((hour + 2) % 24, (hour + 3) % 24))
        val main = waitFor<MainFragment>(a)
        waitUntil { list(main).adapter!!.itemCount > 3 }
        // Each pass reopens the dialog, and checks that both done and close dismiss it while
        // leaving the count at 0.
        for (button in listOf(R.id.done, R.id.close)) {
            row(main, margo).findViewById<View>(R.id.add).performClick()
            val sleeping = dialog(main, "sleepingDialogFragment").requireView()
            // The expected text comes from the app's own helper, so this checks that the dialog
            // shows that message, not its wording.
            val message = OrganizationData.getGoodnightMessage(app.memRepository.currentOrganization!!, a)
            assertEquals(message, sleeping.findViewById<TextView>(R.id.message).text.toString())
            assertEquals(0, app.orderListProcessor.count.value)
            sleeping.findViewById<View>(button).performClick()
            closed(main, "sleepingDialogFragment")
        }
    }

    @Test
    fun portionedProductsDialogListsItsPortionsAndAddsThePickedOne() {
        val main = waitFor<MainFragment>(launch())
        waitUntil { list(main).adapter!!.itemCount > 3 }
        row(main, "Пепперони").performClick()
        val card = dialog(main, "productDialogFragment")
        // assertFullWidth waits until the dialog window is laid out, then compares its width with
        // the display's width.
        assertFullWidth(card)
        val portions = card.requireView().findViewById<RecyclerView>(R.id.portions)
        assertEquals(listOf("Пепперони 25 см", "Пепперони 33 см"), texts(portions))
        // Position 1 is the second portion, the 33 cm one. Its add button puts a single unit of
        // that portion's product into the order.
        holder(portions, 1).findViewById<View>(R.id.add).performClick()
        assertEquals(listOf("pz-pep-33" to 1), app.orderListProcessor.positions.map { it.product.guid to it.quantity })
    }

    @Test
    fun favouriteToggleInTheDialogFillsAndEmptiesTheFavoritesScreen() {
        val a = launch()
        val main = waitFor<MainFragment>(a)
        val dao = app.favoritesDataBase.favoriteDao()
        // Opens the dialog for the same product and waits for the checkbox to be enabled. It
        // checks the state before the click, then waits until the favorites table agrees with the
        // new state.
        fun toggle(f: Fragment, checked: Boolean) {
            row(f, margo).performClick()
            val box = dialog(f, "productDialogFragment").requireView().findViewById<CheckBox>(R.id.favorite)
            waitUntil { box.isEnabled }
            assertEquals(!checked, box.isChecked)
            box.performClick()
            // getAllFavorite is a suspend call, so each poll blocks on it inside waitUntil.
            waitUntil { runBlocking { dao.getAllFavorite() }.isNotEmpty() == checked }
        }
        waitUntil { list(main).adapter!!.itemCount > 3 }
        toggle(main, true)
        a.findNavController(R.id.nav_host_fragment).navigate(R.id.favorites)
        val fav = waitFor<FavoritesFragment>(a)
        waitUntil { texts(list(fav)) == listOf(margo) }
        toggle(fav, false)
        // Navigating again makes a fresh FavoritesFragment. The next wait needs a different
        // instance from `fav` whose empty view is shown.
        a.findNavController(R.id.nav_host_fragment).navigate(R.id.favorites)
        waitUntil { a.screen().let { it is FavoritesFragment && it !== fav && it.binding.emptyView.visibility == View.VISIBLE } }
        assertEquals(a.getString(R.string.add_something_to_favorites),
            (a.screen() as FavoritesFragment).binding.emptyView.text.toString())
    }

    /**
     * Depth-first search that returns the first view of the given type, checking the view itself
     * before its children.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    @Test
    fun searchListsMatchingProductsIgnoringCaseOrShowsNothingFound() {
        val a = launch()
        a.findNavController(R.id.nav_host_fragment).navigate(R.id.search)
        val search = waitFor<SearchFragment>(a)
        // The SearchView is searched from the window's decor view, which covers every view in the
        // window and not only the fragment's own view.
        waitUntil { find(a.window.decorView, SearchView::class.java) != null }
        val field = find(a.window.decorView, SearchView::class.java)!!
        // Passing false changes the query without submitting it, so the filter runs through the
        // query-change path.
        field.setQuery("пЕпП", false)
        waitUntil { texts(list(search)) == listOf("Пепперони") }
        // Сырники are in a hidden group, Четыре сыра is not for sale.
        field.setQuery("сыр", false)
        // Both conditions are required: an empty adapter alone could still be the moment before
        // the empty view is updated.
        waitUntil { search.binding.emptyView.visibility == View.VISIBLE && list(search).adapter!!.itemCount == 0 }
        assertEquals(a.getString(R.string.nothing_found), search.binding.emptyView.text.toString())

        // The filter's worker may end the next pass before the previous result is shown; that result stays as it was.
        val filter = (list(search).adapter as Filterable).filter
        // performFiltering and publishResults are protected members of the filter, so they are
        // found by name and made accessible before invoking.
        fun call(name: String, vararg args: Any?) =
            filter.javaClass.declaredMethods.first { it.name == name }.apply { isAccessible = true }.invoke(filter, *args)
        // Runs the "пепп" pass and keeps its results, then runs the "сыр" pass before those
        // results are published.
        val first = call("performFiltering", "пепп")
        call("performFiltering", "сыр")
        call("publishResults", "пепп", first)
        assertEquals(listOf("Пепперони"), texts(list(search)))
    }

    @Test
    fun promosScreenListsTheOrganizationsPromos() {
        val a = launch()
        a.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.promos
        val rv = waitFor<PromosSectionFragment>(a).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The organization's promos arrive from the server, and the list is expected to hold
        // exactly 2 of them.
        waitUntil { rv.adapter!!.itemCount == 2 }
        val row = holder(rv, 0)
        assertEquals("Вторая пицца за полцены", row.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("По вторникам вторая пицца в заказе за полцены.", row.findViewById<TextView>(R.id.content).text.toString())
        // The second promo's text is empty: its view is hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(row, holder(rv, 1)).map { it.findViewById<View>(R.id.content).visibility })
        assertNotNull(row.findViewById<ImageView>(R.id.image).drawable)
        // The progress bar is found through the activity, and is hidden once the promo request has
        // finished.
        assertEquals(View.GONE, a.findViewById<View>(R.id.progressBar).visibility)
    }

    /**
     * Hosts a bare PromosSectionFragment in a plain AppCompatActivity, outside navigation, for the
     * given organization. The hidden progress bar marks the end of the request, whether it
     * succeeded or failed.
     */
    private fun promosOf(org: OrganizationData): View {
        app.memRepository.currentOrganization = org
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = PromosSectionFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitUntil { fragment.requireView().findViewById<View>(R.id.progressBar).visibility == View.GONE }
        return fragment.requireView()
    }

    @Test
    fun promosScreenShowsEmptyTextOrTheFailedRequestsError() {
        shop
        app.memRepository.setCatalog(emptyList()) // promos load once a catalog is there
        // The organizations are fetched straight from the server, without the activity.
        val orgs = runBlocking { app.dataProvider.getOrganizations() }
        // The second organization has no promos, so the empty view is shown with its text.
        val empty = promosOf(orgs[1]).findViewById<TextView>(R.id.emptyView)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(app.getString(R.string.promos_empty_text), empty.text.toString())
        // An unknown guid makes the request fail, and the server's error text is shown as a toast.
        promosOf(orgs[0].copy(guid = "no-such-org"))
        assertEquals("Заведение не найдено", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun workTimeWatcherTellsOpenHoursIncludingARangePastMidnight() {
        fun open(hours: String?, h: Int, m: Int): Boolean {
            // Gson builds an OrganizationData with only work_hours set. toJson(null) writes null,
            // which is how the last case gets no hours.
            val org = Gson().fromJson("{\"work_hours\":${Gson().toJson(hours)}}", OrganizationData::class.java)
            // Only the hour and minute are set, so the seconds come from the current clock.
            return WorkTimeWatcher().isOpen(org, Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, m) })
        }
        val night = "10:00 - 02:00"
        // For a range past midnight, 23:30 and 01:59 are open. 02:00 is closed, so the end is
        // excluded, and 09:59 is closed before opening.
        assertEquals(listOf(true, true, false, false), listOf(open(night, 23, 30), open(night, 1, 59), open(night, 2, 0), open(night, 9, 59)))
        // 23:00 is closed, which confirms that the closing minute is excluded for a same-day range
        // too.
        assertEquals(listOf(true, false), listOf(open("10:00 - 23:00", 12, 0), open("10:00 - 23:00", 23, 0)))
        // An organization without hours counts as open.
        assertTrue(open(null, 3, 0))
    }
}
