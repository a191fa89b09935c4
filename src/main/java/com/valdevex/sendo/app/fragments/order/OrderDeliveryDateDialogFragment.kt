/*
 * A bottom dialog for choosing a delivery day, from tomorrow onward, starting at a timestamp
 * passed in its arguments. When the next button is pressed, any day listed in the current
 * organization's blocked dates is rejected with a toast. An accepted day has its year, month and
 * day written into a calendar that keeps its existing time of day. That calendar's millis are
 * returned under DELIVERY_DATE and the dialog closes.
 */
package com.valdevex.sendo.app.fragments.order

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.dialogs.FullWidthDialogFragment
import java.util.Calendar

class OrderDeliveryDateDialogFragment : FullWidthDialogFragment(Gravity.BOTTOM) {

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fmt_order_delivery_date, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val close = view.findViewById<View>(R.id.close)
		close.setOnClickListener { dismiss() }

		val next = view.findViewById<Button>(R.id.next)
		next?.setOnClickListener { onTakeClick() }
		btNext = next

		datePicker = view.findViewById(R.id.datePicker)

		// A missing or zero timestamp makes getLong return 0, so the calendar keeps the current
		// time.
		arguments?.let { bundle ->
			val timestamp = bundle.getLong(DELIVERY_TIMESTAMP)
			if (timestamp > 0) {
				calendar.timeInMillis = timestamp
			}
		}

		// The earliest selectable day is now plus one day, so today cannot be chosen; at 15:30 on
		// the 10th, the 11th is the first enabled day.
		val deliveryTimePreorderFrom = Calendar.getInstance()
		deliveryTimePreorderFrom.add(Calendar.DAY_OF_MONTH, 1)

		datePicker.minDate = deliveryTimePreorderFrom.timeInMillis
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
		val org = ApplicationValdeVex.instance.memRepository.currentOrganization
		// The blocked list is read once, when the view is created; null means no day is blocked.
		blockedDays = org?.blocked_dates
	}

	/**
	 * The picked day becomes a "dd.MM.yyyy" string matched exactly against the list. The month
	 * gets 1 added because DatePicker months are zero-based, so day 5 with month index 2 gives the
	 * prefix "05.03.".
	 */
	private fun isDayValid(): Boolean {
		blockedDays?.let { blockedDates ->
			val dayValue = String.format("%02d", datePicker.dayOfMonth)
			val monthValue = String.format("%02d", (datePicker.month + 1))
			val date = "$dayValue.$monthValue.${datePicker.year}"
			return !blockedDates.contains(date)
		} ?: return true
	}

	private fun onTakeClick() {
		if( !isDayValid()){
			Toast.makeText(activity, R.string.org_dont_work, Toast.LENGTH_LONG).show()
			return
		}
		// Only the date fields are overwritten, so the hour and minute still come from the
		// incoming timestamp, or from the creation time when none was given.
		calendar.set(Calendar.YEAR, datePicker.year)
		calendar.set(Calendar.MONTH, datePicker.month)
		calendar.set(Calendar.DAY_OF_MONTH, datePicker.dayOfMonth)
		setFragmentResult(DELIVERY_DATE, bundleOf(DELIVERY_TIMESTAMP to calendar.timeInMillis))
		dismiss()
	}

	private val calendar = Calendar.getInstance()

	private lateinit var datePicker: DatePicker
	private var btNext: Button? = null
	private var blockedDays: List<String>? = null

	companion object {
		const val DELIVERY_TIMESTAMP = "delivery_timestamp"
		const val DELIVERY_DATE = "delivery_date"

		/**
		 * The timestamp sets both the initial picker day and the time of day carried into the
		 * result.
		 */
		fun createBundle(timestamp: Long) = bundleOf(
			DELIVERY_TIMESTAMP to timestamp
		)
	}
}
