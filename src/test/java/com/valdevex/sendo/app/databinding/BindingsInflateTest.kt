/*
 * Inflates the layout of each listed view binding once, under the app theme. The generated inflate
 * looks up every view the binding holds and casts it to that view's type. A layout whose views no
 * longer match its binding therefore throws during this test. Each reference takes only an
 * inflater, so each layout is inflated without a parent.
 */
package com.valdevex.sendo.app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.valdevex.sendo.app.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    /** Every binding finds each view it casts to in its layout, under a root of its type. */
    @Test
    fun everyBindingInflatesItsLayout() {
        // Wrapping the application context in Theme_App lets layouts that read theme attributes
        // resolve them during inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_App))
        listOf<(LayoutInflater) -> Any>(
            FmtActionDetailsBinding::inflate, FmtAddressErrorBinding::inflate, FmtAddressHelperBinding::inflate,
            FmtBonusesBinding::inflate, FmtContactsBinding::inflate, FmtContacts2Binding::inflate,
            FmtDeliveryBinding::inflate, FmtDummyBinding::inflate, ItemOrderPaymentMethodBinding::inflate,
            ItemOrderPersonalDataBinding::inflate, ItemOrderPersonsBinding::inflate, ItemOrderSummaryBinding::inflate,
            ItemOrderSupportCardBinding::inflate, ItemPickupBinding::inflate, ItemProfileBirthDayBinding::inflate,
            ItemProfilePaymentCardBinding::inflate, FmtRecyclerBinding::inflate, ItemSectionPromoBinding::inflate,
            DlgSleepMessageBinding::inflate, FmtOrderCreatedBinding::inflate, FmtOrderPanelBinding::inflate,
            ItemProfilePersonalDataBinding::inflate, ItemProfileStatusBinding::inflate,
        ).forEach { it(inflater) }
    }
}
