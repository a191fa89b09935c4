/*
 * Shows a stored Notification in a centered full-width dialog. onViewCreated reads it from the
 * arguments createBundle builds, fills the title, text and date views and wires close to dismiss.
 */
package com.valdevex.sendo.app.dialogs

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.db.Notification
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Shows one stored notification in full: title, text and date.
 */
class NotificationDialogFragment : FullWidthDialogFragment(Gravity.CENTER) {

    companion object {
        private const val NOTIFICATION = "notification"

        /**
         * The key is private, so arguments for this dialog come from here.
         */
        fun createBundle(notification: Notification): Bundle = bundleOf(NOTIFICATION to notification)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dlg_notification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments requireArguments throws IllegalStateException; a bundle without a
        // Notification fails the cast.
        val notification = requireArguments().getSerializable(NOTIFICATION) as Notification
        view.findViewById<TextView>(R.id.title).text = notification.title
        view.findViewById<TextView>(R.id.text).text = notification.text
        // Uses the device's default locale, so the full month name follows its language; hours run
        // 00 to 23.
        view.findViewById<TextView>(R.id.date).text =
            SimpleDateFormat("d MMMM yyyy, HH:mm").format(Date(notification.timestamp))
        view.findViewById<View>(R.id.close).setOnClickListener { dismiss() }
    }
}
