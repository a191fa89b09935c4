/*
 * Tests the profile tab against the shop server, and checks how StatusData.from chooses a rank.
 * open logs in with a phone number used only by that test, launches MainActivity, waits for the
 * organization and navigates to the profile. It then polls until the list has bound position 2.
 * After that, rows are read by adapter position: 0 is the status row, 1 the personal data row and
 * 2 the save row. The h1200dp screen is tall enough for those rows to be attached, since
 * findViewHolderForAdapterPosition only sees attached holders. A save reaches the server, the
 * in-memory profile and the stored session, and the second test reads all three back.
 */
package com.valdevex.sendo.app.fragments.profile

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.activities.MainActivity
import com.valdevex.sendo.app.fragments.StatusData
import com.valdevex.sendo.app.logIn
import com.valdevex.sendo.app.models.LoyaltyData
import com.valdevex.sendo.app.models.UserProfileData
import com.valdevex.sendo.app.screen
import com.valdevex.sendo.app.waitUntil
import com.yandex.metrica.YandexMetrica
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ProfileFragmentTest {

    /**
     * Set inside open's poll and used afterwards by save and by the assertions.
     */
    private lateinit var list: RecyclerView

    /** Logs in, opens the profile tab and waits for its rows; returns the personal data row. */
    private fun open(phone: String, name: String): ProfileItems.PersonalDataViewHolder {
        logIn(phone, name)
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity ->
            waitUntil { ApplicationValdeVex.instance.memRepository.currentOrganization != null }
            activity.findNavController(R.id.nav_host_fragment).navigate(R.id.profile)
            waitUntil {
                val view = (activity.screen() as? ProfileFragment)?.view
                view?.let { list = it.findViewById(R.id.recyclerView) }
                // Position 2, the save row, being bound is taken as all three rows being ready.
                view != null && list.findViewHolderForAdapterPosition(2) != null
            }
        }
        return list.findViewHolderForAdapterPosition(1) as ProfileItems.PersonalDataViewHolder
    }

    private fun save() = list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

    @Test
    fun showsTheServersProfileAndBonuses() {
        val row = open("+79990001001", "Борис")
        val status = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Новичок", status.findViewById<TextView>(R.id.status).text.toString())
        assertEquals("100 бонусов", status.findViewById<TextView>(R.id.bonuses).text.toString())
        assertEquals("Борис", row.binding.name.text.toString())
        // The phone field shows formatting, so only the + and the digits are compared.
        assertEquals("+79990001001", row.binding.phone.text.toString().filter { it == '+' || it.isDigit() })
    }

    @Test
    fun savesNameSexAndBirthdayAndLocksThem() {
        val row = open("+79990001002", "Вера")
        row.binding.name.setText("Вероника")
        // Passing false sets the dropdown field's text without filtering the list of choices.
        row.binding.sex.setText(list.context.getString(R.string.sex_female), false)
        row.binding.birthdate.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // Calendar months count from 0, so month 2 is shown as 03 below.
            updateDate(1990, 2, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Runs the main looper so the picker's date callback fills the field before saving.
        shadowOf(Looper.getMainLooper()).idle()
        // Clears the recorded events, so last() below can only be an event sent by this save.
        YandexMetrica.events.clear()
        save()
        val app = ApplicationValdeVex.instance
        // In this code, sex 0 goes with R.string.sex_female, as the rank test also shows.
        waitUntil { app.memRepository.userProfile?.sex == 0 }
        val stored = runBlocking { app.dataProvider.getUserProfile(app.authProcessor.getToken()) }
        assertEquals("Вероника", stored.name)
        assertEquals(0, stored.sex)
        assertEquals("05.03.1990", SimpleDateFormat("dd.MM.yyyy").format(Date(stored.birthday!!)))
        // The stored session, which the next start reads, holds the saved profile.
        assertEquals("Вероника" to 0, app.authProcessor.loadUserData()!!.profile!!.let { it.name to it.sex })
        // After saving, the row rebinds with the sex field locked. That is the signal to read the
        // shown values.
        waitUntil { (list.findViewHolderForAdapterPosition(1) as? ProfileItems.PersonalDataViewHolder)?.binding?.sexBox?.isEnabled == false }
        val shown = (list.findViewHolderForAdapterPosition(1) as ProfileItems.PersonalDataViewHolder).binding
        assertEquals("Вероника", shown.name.text.toString())
        assertEquals(list.context.getString(R.string.sex_female), shown.sex.text.toString())
        assertEquals("05.03.1990", shown.birthdate.text.toString())
        assertFalse(shown.birthdateBox.isEnabled)
        // The female sex choice is reported as this YandexMetrica event.
        assertEquals("vybor_pola_w", YandexMetrica.events.last())
    }

    @Test
    fun emptyNameShowsAnErrorThatTypingClears() {
        val row = open("+79990001003", "Глеб").binding
        row.name.setText("")
        row.phone.setText("")
        save()
        // The errors are set during the click itself, with no looper run in between.
        assertEquals("Введите имя", row.nameBox.error)
        assertEquals("Введите телефон", row.phoneBox.error)
        // Typing into each field clears its error.
        row.name.setText("Г")
        row.phone.setText("89990001003")
        assertNull(row.nameBox.error)
        assertNull(row.phoneBox.error)
        // A phone typed with a leading 8 is shown with +7 in its place.
        assertEquals("+79990001003", row.phone.text.toString().filter { it == '+' || it.isDigit() })
    }

    @Test
    fun rankFollowsSex() {
        val loyalty = LoyaltyData(2, 2, "Гурман", "Гурманка", BigDecimal(5000), BigDecimal(5))
        // In this call the sex goes in the tenth argument of UserProfileData.
        fun rank(sex: Int?) = StatusData.from(
            UserProfileData(1, "", "", "", "", "", BigDecimal.ZERO, null, loyalty, sex, null, null),
            BigDecimal.ONE
        ).status
        // A null sex and sex 1 both give the first rank name, and sex 0 gives the second.
        assertEquals(listOf("Гурман", "Гурман", "Гурманка"), listOf(rank(null), rank(1), rank(0)))
    }
}
