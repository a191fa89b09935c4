/*
 * Chooses a holder for each view type: notification rows, date headers, and a generic header
 * holder for any other type. View types are compared with ListItemTypes ordinals, so list items
 * must report view types using those same ordinals. Reordering the enum changes the numbers but
 * stays consistent only if both sides use ordinal.
 */
package com.valdevex.sendo.app.fragments.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdevex.sendo.app.ListItemTypes
import com.valdevex.sendo.app.listutils.GeneralHolders
import com.valdevex.sendo.app.listutils.ListHolderRecyclerViewAdapter
import com.valdevex.sendo.app.listutils.ListItem
import com.valdevex.sendo.app.listutils.ListItemHolder

open class NotificationsRecyclerViewAdapter(items: List<ListItem>) :
    ListHolderRecyclerViewAdapter(items) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListItemHolder<out ListItem> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ListItemTypes.TYPE_NOTIFICATION.ordinal -> NotificationViewHolder(inflater, parent)
            ListItemTypes.TYPE_HEADER_DATE.ordinal -> GeneralHolders.DateHeaderViewHolder(
                inflater,
                parent
            )
            else -> GeneralHolders.HeaderViewHolder(inflater, parent)
        }
    }
}
