package com.valdevex.sendo.app.fragments.order

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.dialogs.FullWidthDialogFragment
import com.valdevex.sendo.app.models.WorkTimeRange
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Lists delivery times from a moment in steps up to the current organization's closing time that
 * day. A pick answers DELIVERY_TIME with DELIVERY_TIMESTAMP (epoch milliseconds) to the parent.
 */
class OrderDeliveryTimeDialogFragment : FullWidthDialogFragment(Gravity.BOTTOM) {

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// The same close button and list as the day-or-time dialog; its next button stays hidden.
		return inflater.inflate(R.layout.fmt_order_delivery_date_time, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		view.findViewById<View>(R.id.close).setOnClickListener { dismiss() }
		view.findViewById<View>(R.id.next).visibility = View.GONE

		val args = requireArguments()
		val times = createTimes(args.getLong(FROM), args.getLong(STEP),
			ApplicationValdeVex.instance.memRepository.currentOrganization?.workHours)
		val format = SimpleDateFormat("HH:mm")
		val listView = view.findViewById<ListView>(R.id.listView)
		listView.adapter = ArrayAdapter(requireContext(), R.layout.item_text_selectable,
			times.map { format.format(Date(it)) })
		listView.setOnItemClickListener { _, _, position, _ ->
			setFragmentResult(
				OrderDeliveryDateTimeDialogFragment.DELIVERY_TIME,
				bundleOf(OrderDeliveryDateDialogFragment.DELIVERY_TIMESTAMP to times[position])
			)
			dismiss()
		}
	}

	companion object {
		private const val FROM = "from_timestamp"
		private const val STEP = "step_millis"

		/** An Int step, as the callers pass `60 * 60 * 1000`. */
		fun createBundle(fromTimestamp: Long, stepMillis: Int = 60 * 60 * 1000) =
			bundleOf(FROM to fromTimestamp, STEP to stepMillis.toLong())

		/**
		 * The moments from [from] (or from the opening time of its day, when that is later) every
		 * [step] ms before the closing time of that day. Hours that close past midnight (end not
		 * after start), or no hours, run to midnight.
		 */
		fun createTimes(from: Long, step: Long, hours: WorkTimeRange?): List<Long> {
			val close = hours?.takeIf {
				it.endTime.hours * 60 + it.endTime.minutes > it.startTime.hours * 60 + it.startTime.minutes
			}?.endTime
			// Hour 24 rolls over to the next day's midnight (Calendar is lenient).
			val end = timeOfDay(from, close?.hours ?: 24, close?.minutes ?: 0)
			val start = maxOf(from, timeOfDay(from, hours?.startTime?.hours ?: 0, hours?.startTime?.minutes ?: 0))
			return generateSequence(start) { it + step }.takeWhile { it < end }.toList()
		}

		private fun timeOfDay(day: Long, hours: Int, minutes: Int): Long {
			val calendar = Calendar.getInstance()
			calendar.timeInMillis = day
			calendar.set(Calendar.HOUR_OF_DAY, hours)
			calendar.set(Calendar.MINUTE, minutes)
			calendar.set(Calendar.SECOND, 0)
			calendar.set(Calendar.MILLISECOND, 0)
			return calendar.timeInMillis
		}
	}
}
