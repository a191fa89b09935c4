package com.valdevex.sendo.app.listutils

/**
 * A row of a list; type is the ListItemTypes ordinal that picks its holder.
 */
interface ListItem {
    val type: Int
}
