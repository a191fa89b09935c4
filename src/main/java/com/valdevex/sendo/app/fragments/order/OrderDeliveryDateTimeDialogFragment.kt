/*
 * A bottom dialog offering three delivery choices: as soon as possible, today and another day. The
 * first choice immediately publishes a non-preorder DELIVERY_TIME result and closes. Today opens
 * OrderDeliveryTimeDialogFragment starting two hours ahead, on the hour. Another day first opens
 * OrderDeliveryDateDialogFragment, and its DELIVERY_DATE result then opens the time dialog for the
 * picked date. The time dialog's result comes back on the child fragment manager, where it is
 * formatted and forwarded to the parent with IS_PREORDER true. selectedPosition, saved across
 * recreation, decides which message format is used.
 */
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
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.dialogs.FullWidthDialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar

class OrderDeliveryDateTimeDialogFragment : FullWidthDialogFragment(Gravity.BOTTOM) {

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fmt_order_delivery_date_time, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The selection is restored before any result listener can run, so a child dialog's result
		// that arrives after recreation still takes the right branch.
		savedInstanceState?.let { selectedPosition = it.getInt(SELECTED_POSITION) }
		val close = view.findViewById<View>(R.id.close)
		close.setOnClickListener { dismiss() }

		val next = view.findViewById<View>(R.id.next)
		next.setOnClickListener { onNextClick() }
		next.visibility = View.GONE

		val listView = view.findViewById<ListView>(R.id.listView)
		val listValues = mutableListOf(getString(R.string.as_soon_as_possible),
										getString(R.string.today),
										getString(R.string.another_day))
		val adapter = ArrayAdapter(requireContext(), R.layout.item_text_selectable, listValues)
		listView.adapter = adapter
		// The position numbers match the order of listValues, so reordering that list changes
		// which branch each row triggers.
		listView.setOnItemClickListener { parent, view, position, id ->
			view?.run { view.isSelected = true }
			selectedPosition = position
			if(selectedPosition == 0){
				setFragmentResult(
					DELIVERY_TIME,
					bundleOf(
						DELIVERY_TIME_MESSAGE to getString(R.string.as_soon_as_possible),
						IS_PREORDER to false
					)
				)

				dismiss()
			} else {
				val deliveryTimePreorderFrom = Calendar.getInstance()

				if(selectedPosition == 1) {
					// Two hours are added and then minutes and seconds are zeroed, so 14:37
					// becomes 16:00; Calendar.add carries past midnight into the next day.
					deliveryTimePreorderFrom.add(Calendar.HOUR_OF_DAY, 2)
					deliveryTimePreorderFrom.set(Calendar.MINUTE, 0)
					deliveryTimePreorderFrom.set(Calendar.SECOND, 0)

					val dialogFragment = OrderDeliveryTimeDialogFragment()
					// 60 * 60 * 1000 is one hour in milliseconds, passed as the time dialog's
					// second argument.
					dialogFragment.arguments =
						OrderDeliveryTimeDialogFragment.createBundle(
							deliveryTimePreorderFrom.timeInMillis,
							60 * 60 * 1000
						)

					dialogFragment.show(
						childFragmentManager,
						OrderDeliveryTimeDialogFragment::class.java.simpleName
					)
				}

				if(selectedPosition == 2) {
					// Tomorrow at the current hour, for example 14:00 when it is 14:37. The date
					// dialog keeps this time of day when it returns the picked date.
					deliveryTimePreorderFrom.add(Calendar.DAY_OF_MONTH, 1)
					deliveryTimePreorderFrom.set(Calendar.MINUTE, 0)
					deliveryTimePreorderFrom.set(Calendar.SECOND, 0)

					val dialogFragment = OrderDeliveryDateDialogFragment()
					dialogFragment.arguments = OrderDeliveryDateDialogFragment.createBundle(
						deliveryTimePreorderFrom.timeInMillis)

					dialogFragment.show(
						childFragmentManager,
						OrderDeliveryDateDialogFragment::class.java.simpleName
					)
				}
			}
		}

		// The child dialogs are shown on childFragmentManager, so their setFragmentResult calls
		// arrive here. Tying the listeners to this fragment's lifecycle keeps them active only
		// while it is started.
		childFragmentManager.setFragmentResultListener(
			OrderDeliveryDateDialogFragment.DELIVERY_DATE,
			this
		) { _, result ->
			val timestamp =
				result.getLong(OrderDeliveryDateDialogFragment.DELIVERY_TIMESTAMP)
			val newDialogFragment = OrderDeliveryTimeDialogFragment()
			// The picked date's timestamp becomes the start of the time dialog.
			newDialogFragment.arguments = OrderDeliveryTimeDialogFragment.createBundle(timestamp)
			newDialogFragment.show(
				childFragmentManager,
				OrderDeliveryTimeDialogFragment::class.java.simpleName
			)
		}

		// This key is the same string as this fragment's own result key but lives on a different
		// manager. The timestamp is read under the date dialog's DELIVERY_TIMESTAMP key, so the
		// time dialog must send it under that key.
		childFragmentManager.setFragmentResultListener(
			DELIVERY_TIME,
			this
		) { _, result ->
			val timestamp =
				result.getLong(OrderDeliveryDateDialogFragment.DELIVERY_TIMESTAMP)
			val calendar = Calendar.getInstance()
			calendar.timeInMillis = timestamp

			val timeText = createTimeText(calendar)
			val dateTime = dateFormat.format(calendar.time)
			// Today sends only the time, such as "16:00". Another day prefixes the date, such as
			// "12.06.2024, 16:00". The literal "delivery_time" carries the full dateFormat string.
			if(selectedPosition == 1) {
				setFragmentResult(
					DELIVERY_TIME,
					bundleOf(
						DELIVERY_TIME_MESSAGE to timeText,
						IS_PREORDER to true,
						"delivery_time" to dateTime
					)
				)
			}
			if(selectedPosition == 2) {
				val dateText = createDateText(calendar)
				val dateTimeMessage = createDateTimeText(dateText, timeText)
				setFragmentResult(
					DELIVERY_TIME,
					bundleOf(
						DELIVERY_TIME_MESSAGE to dateTimeMessage,
						IS_PREORDER to true,
						"delivery_time" to dateTime
					)
				)
			}

			// The dialog closes in every case; with position 0 no result is sent from this
			// listener.
			dismiss()
		}
	}

	private fun createDateTimeText(dateText: String, timeText: String): String {
		return "$dateText, $timeText"
	}

	private fun createTimeText(calendar: Calendar): String {
		// Hours and minutes are zero-padded in 24-hour form, so 9:05 becomes "09:05".
		val hoursArg = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))
		val minutesArg = String.format("%02d", calendar.get(Calendar.MINUTE))

		return "$hoursArg:$minutesArg"
	}

	private fun createDateText(calendar: Calendar): String {
		return SimpleDateFormat("dd.MM.yyyy").format(calendar.time)
	}

	private fun createTomorrowText(): String {
		val calendar = Calendar.getInstance()
		calendar.add(Calendar.DAY_OF_MONTH, 1)
		return SimpleDateFormat("dd.MM.yyyy").format(calendar.time)
	}

	private fun onNextClick() {
		if(selectedPosition == 0) {
			setFragmentResult(DELIVERY_TIME, bundleOf(DELIVERY_TIME_MESSAGE to getString(R.string.as_soon_as_possible)))
			dismiss()
		}
	}

	/**
	 * Defaults to 1 (today) until the user picks a row or a saved state restores it.
	 */
	private var selectedPosition = 1

	/**
	 * Saving the position lets the date or time dialog, which survives recreation on the child
	 * manager, be handled by the matching branch afterwards.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putInt(SELECTED_POSITION, selectedPosition)
	}

	companion object{
		const val DELIVERY_TIME_MESSAGE = "delivery_time_message"
		const val DELIVERY_TIME = "delivery_time"
		const val IS_PREORDER = "is_preorder"
		private const val SELECTED_POSITION = "selected_position"
	}

	/**
	 * "dd.MM.yyyy HH:mm:ss" in the default locale; for example, 16:00 on a picked day gives
	 * "12.06.2024 16:00:00".
	 */
	private val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")
}
