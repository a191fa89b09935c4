package com.valdevex.sendo.app.utils

import androidx.fragment.app.Fragment
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.fragments.SleepingDialogFragment
import com.valdevex.sendo.app.models.OrganizationData
import com.valdevex.sendo.app.models.ProductData

/**
 * True when the product may be added now; while the current organization is closed it shows the
 * good-night dialog instead and answers false.
 */
fun CheckProductAndWarning(fragment: Fragment, product: ProductData): Boolean {
    val app = ApplicationValdeVex.instance
    val org = app.memRepository.currentOrganization ?: return true
    if (app.workTimeWatcher.isOpen(org)) return true
    val dialog = SleepingDialogFragment()
    dialog.arguments = SleepingDialogFragment.createBundle(
        OrganizationData.getGoodnightMessage(org, fragment.requireContext())
    )
    dialog.show(fragment.childFragmentManager, "sleepingDialogFragment")
    return false
}
