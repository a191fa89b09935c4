/*
 * Plugs notifications into the shared list classes. NotificationListItem carries a notification
 * and the listener for taps and reports its view type. NotificationViewHolder fills a row from it
 * and forwards row taps to that listener.
 */
package com.valdevex.sendo.app.fragments.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.valdevex.sendo.app.ListItemTypes
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.db.Notification
import com.valdevex.sendo.app.listutils.ListItem
import com.valdevex.sendo.app.listutils.ListItemHolder
import java.text.SimpleDateFormat
import java.util.Date

interface NotificationClickListener {
    fun onItemClick(item: Notification)
}

class NotificationItemView(val notification: Notification)

class NotificationListItem(val view: NotificationItemView, val listener: NotificationClickListener) : ListItem {
    override val type: Int
        get() = ListItemTypes.TYPE_NOTIFICATION.ordinal
}

/** A notification's row: title, text and the time it came. */
class NotificationViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    ListItemHolder<NotificationListItem>(inflater.inflate(R.layout.item_notification, parent, false)) {
    private val title: TextView = itemView.findViewById(R.id.title)
    private val text: TextView = itemView.findViewById(R.id.text)
    private val time: TextView = itemView.findViewById(R.id.time)

    override fun bindViewHolderImpl(item: NotificationListItem) {
        val notification = item.view.notification
        title.text = notification.title
        text.text = notification.text
        // Time only, 24-hour, in the default locale; the date isn't shown here.
        time.text = SimpleDateFormat("HH:mm").format(Date(notification.timestamp))
        // Set on each bind, as a reused holder must call the current row's listener.
        itemView.setOnClickListener { item.listener.onItemClick(notification) }
    }
}
