/*
 * Maps each profile row's view type to the holder that inflates and binds that row. The view type
 * is the ListItemTypes ordinal that the item reports as its type. ListHolderRecyclerViewAdapter
 * supplies the item list, the count and the binding, so only holder creation is decided here.
 */
package com.valdevex.sendo.app.fragments.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdevex.sendo.app.ListItemTypes.*
import com.valdevex.sendo.app.listutils.GeneralHolders.ActionButtonViewHolder
import com.valdevex.sendo.app.listutils.ListHolderRecyclerViewAdapter
import com.valdevex.sendo.app.listutils.ListItem
import com.valdevex.sendo.app.listutils.ListItemHolder

/**
 * Adapter for the profile screen: one holder class for each profile row type.
 */
class ProfileRecyclerViewAdapter(data: List<ListItem>) : ListHolderRecyclerViewAdapter(data) {

    /**
     * RecyclerView passes in the value that getItemViewType returned for a position, so every type
     * the profile list holds needs a branch. Any other type, such as TYPE_HEADER, ends in
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder<out ListItem> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_PROFILE_PERSONAL_DATA.ordinal -> ProfileItems.PersonalDataViewHolder(inflater, parent)
            TYPE_PROFILE_STATUS.ordinal -> ProfileItems.StatusViewHolder(inflater, parent)
            TYPE_PROFILE_PAYMENT_CARD.ordinal -> ProfileItems.PaymentCardViewHolder(inflater, parent)
            TYPE_PROFILE_BIRTH_DAY.ordinal -> ProfileItems.BirthdayViewHolder(inflater, parent)
            // The action-button row uses the shared holder from GeneralHolders, so its layout and
            // click wiring match other lists.
            TYPE_ACTION_BUTTON.ordinal -> ActionButtonViewHolder(inflater, parent)
            else -> throw IllegalArgumentException("viewType $viewType")
        }
    }
}
