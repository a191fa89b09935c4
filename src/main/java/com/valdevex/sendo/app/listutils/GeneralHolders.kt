/*
 * Holds row holders shared between lists. Two header holders inflate the same item_list_header
 * layout, whose root they treat as a TextView, and one holder shows an action button. Each holder
 * fills its views in bindViewHolderImpl, which the adapters call with the item at the bound
 * position.
 */
package com.valdevex.sendo.app.listutils

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.valdevex.sendo.app.R

class GeneralHolders {

    class HeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<GeneralItems.HeaderListItem>(inflater.inflate(R.layout.item_list_header, parent, false)) {
        /**
         * The cast needs the root of the inflated layout to be a TextView; any other root throws
         * ClassCastException on bind.
         */
        override fun bindViewHolderImpl(item: GeneralItems.HeaderListItem) {
            (itemView as TextView).text = item.title
        }
    }

    class DateHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<GeneralItems.HeaderDateListItem>(inflater.inflate(R.layout.item_list_header, parent, false)) {
        override fun bindViewHolderImpl(item: GeneralItems.HeaderDateListItem) {
            (itemView as TextView).text = item.date
        }
    }

    class ActionButtonViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<GeneralItems.ActionButtonListItem>(inflater.inflate(R.layout.item_action_button, parent, false)) {
        private val button: Button = itemView.findViewById(R.id.button)

        override fun bindViewHolderImpl(item: GeneralItems.ActionButtonListItem) {
            button.text = item.text
            // The listener is replaced on every bind, so a recycled holder calls the onClick of
            // the item it now shows, not that of an earlier one.
            button.setOnClickListener { item.onClick() }
        }
    }
}
