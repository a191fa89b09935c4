/*
 * Row models for the shared holders. Each reports the ordinal of its ListItemTypes entry as its
 * type; getItemViewType returns that value and onCreateViewHolder matches it to a holder.
 */
package com.valdevex.sendo.app.listutils

import com.valdevex.sendo.app.ListItemTypes

class GeneralItems {

    class HeaderListItem(val title: String) : ListItem {
        override val type: Int
            get() = ListItemTypes.TYPE_HEADER.ordinal
    }

    class HeaderDateListItem(val date: String) : ListItem {
        override val type: Int
            get() = ListItemTypes.TYPE_HEADER_DATE.ordinal
    }

    class ActionButtonListItem(val text: String, val onClick: () -> Unit) : ListItem {
        override val type: Int
            get() = ListItemTypes.TYPE_ACTION_BUTTON.ordinal
    }
}
