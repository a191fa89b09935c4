/*
 * Shows the stored notifications as a list grouped under day headers. The list reloads when the
 * view is created and whenever an ACTION_UPDATE_NOTIFICATIONS broadcast arrives while the fragment
 * is started. update reads every notification from the database and buckets each one under a
 * label: today, day-month, or day-month-year. It then flattens the buckets into header and
 * notification items, refills the items list it shares with the adapter and refreshes the adapter.
 * Tapping a notification calls onItemClick, which opens a dialog for it.
 */
package com.valdevex.sendo.app.fragments.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.Constants
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.databinding.FmtRecyclerBinding
import com.valdevex.sendo.app.db.Notification
import com.valdevex.sendo.app.dialogs.NotificationDialogFragment
import com.valdevex.sendo.app.listutils.GeneralItems
import com.valdevex.sendo.app.listutils.ListItem
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import kotlinx.coroutines.launch

class NotificationsFragment : Fragment(), NotificationClickListener {
    private lateinit var binding: FmtRecyclerBinding
    /**
     * The adapter gets this same list instance, so update must clear and refill it in place rather
     * than assign a new list.
     */
    private val items: MutableList<ListItem> = ArrayList()

    private lateinit var adapter: NotificationsRecyclerViewAdapter

    /**
     * Used for dates in the current year, so 5 March becomes "5 March" with month names from the
     * default locale; dateFormatWithYear appends the year for other years.
     */
    val dateFormat = SimpleDateFormat("d MMMM")
    val dateFormatWithYear = SimpleDateFormat("d MMMM, yyyy")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FmtRecyclerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        binding.emptyView.text = getString(R.string.no_notifications_yet)
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = NotificationsRecyclerViewAdapter(items)
        binding.recyclerView.adapter = adapter
        // Runs in the fragment's lifecycleScope, so the load is cancelled if the fragment is
        // destroyed.
        lifecycleScope.launch { update() }
    }

    private suspend fun update() {
        val notificationsAll =
            ApplicationValdeVex.instance.notificationsDataBase.notificationsDao().getAll()

        val now = Calendar.getInstance()
        // Both the day of the year and the year must match for the today label.
        val dayOfYear = now.get(Calendar.DAY_OF_YEAR)
        val year = now.get(Calendar.YEAR)

        val today = getString(R.string.today)

        // Notifications grouped by their day label, in loading order
        val grouped = LinkedHashMap<String, MutableList<Notification>>()

        // A notification from the same calendar day as now gets the today label, one from 3 May of
        // this year gets "3 May", and one from an earlier year gets "3 May, " followed by its
        // year.
        for (item in notificationsAll) {
            val itemDate = Calendar.getInstance()
            itemDate.timeInMillis = item.timestamp

            val key = if (dayOfYear == itemDate.get(Calendar.DAY_OF_YEAR) && year == itemDate.get(Calendar.YEAR)) {
                today
            } else {
                val itemYear = itemDate.get(Calendar.YEAR)
                if (year == itemYear) {
                    dateFormat.format(itemDate.time)
                } else {
                    dateFormatWithYear.format(itemDate.time)
                }
            }

            // LinkedHashMap keeps first-insertion order, so groups follow the order in which each
            // group's first notification was loaded, and each group keeps load order.
            if (grouped[key] != null) {
                grouped[key]!!.add(item)
            } else {
                grouped[key] = mutableListOf(item)
            }
        }

        if (notificationsAll.isNotEmpty()) {
            binding.emptyView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.VISIBLE
        }

        val newItems = ArrayList<ListItem>()

        // Each group yields one header followed by its notifications, so groups of 2 and 1
        // notifications give 5 list items.
        for ((date, data) in grouped) {
            newItems.add(GeneralItems.HeaderDateListItem(date))
            newItems.addAll(
                data.map { NotificationListItem(NotificationItemView(it), this) }
            )
        }

        items.clear()
        items.addAll(newItems)
        // A full refresh, because the whole list is rebuilt on every update.
        adapter.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val navController = findNavController(this)
        // Navigates when the item id matches a navigation destination; that call's result is
        // ignored and super's result is returned.
        NavigationUI.onNavDestinationSelected(item, navController)
        return super.onOptionsItemSelected(item)
    }

    fun showDialog() {
        findNavController(this).navigate(R.id.search_to_lotItemDialogFragment)
    }

    override fun onItemClick(item: Notification) {
        val dialogFragment = NotificationDialogFragment()
        dialogFragment.arguments = NotificationDialogFragment.createBundle(item)
        // Shown on childFragmentManager, so the dialog belongs to this fragment.
        dialogFragment.show(childFragmentManager, "notificationDialogFragment")
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            lifecycleScope.launch {
                update()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop; onStop's unregisterReceiver relies on this
        // pairing, since unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        requireContext().registerReceiver(receiver, IntentFilter(Constants.ACTION_UPDATE_NOTIFICATIONS))
    }

    override fun onStop() {
        super.onStop()
        requireContext().unregisterReceiver(receiver)
    }
}
