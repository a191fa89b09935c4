/*
 * Builds the rows of a profile list: an editable personal data form, a payment card row, a status
 * row with a bonuses count, and a birthday picker row. Each ListItem reports its type as the
 * ordinal of a ListItemTypes entry. The personal data holder fills its fields from the item's
 * getProfileData lambda. It then hands the item two callbacks through bind, so whoever holds the
 * item can read the edited form back as ProfileViewData and push validation errors into the
 * visible fields. Birth dates are picked with a DatePickerDialog and shown as dd.MM.yyyy.
 */
package com.valdevex.sendo.app.fragments.profile

import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.valdevex.sendo.app.ListItemTypes
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.databinding.ItemProfilePersonalDataBinding
import com.valdevex.sendo.app.databinding.ItemProfileStatusBinding
import com.valdevex.sendo.app.fragments.FieldChangingWatcher
import com.valdevex.sendo.app.fragments.PhoneCorrectionWatcher
import com.valdevex.sendo.app.fragments.StatusData
import com.valdevex.sendo.app.fragments.order.OrderHolders
import com.valdevex.sendo.app.listutils.ListItem
import com.valdevex.sendo.app.listutils.ListItemHolder
import com.valdevex.sendo.app.utils.ymetrica.Events
import com.valdevex.sendo.app.utils.ymetrica.YMetrica
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Date

class ProfileItems {

    /**
     * sex uses 1 for the first entry of sexItems and 0 for the other when read back from the form;
     * birthday is in epoch milliseconds, as taken by Date(Long) and returned by Date.time.
     */
    data class ProfileViewData(val name:String, val phone:String, val sex:Int?=null, val birthday:Long?=null )

    class PersonalDataViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<PersonalDataListItem>(inflater.inflate(R.layout.item_profile_personal_data, parent, false)) {

        val binding = ItemProfilePersonalDataBinding.bind(itemView)

        /**
         * Example: 5 March 1990 is shown as 05.03.1990.
         */
        val dateFormat = SimpleDateFormat("dd.MM.yyyy")
        /**
         * Holds the date currently shown. It is set from the bound data or from the picker, read
         * by getProfile, and used as the picker's starting date.
         */
        private var birthDate:Date?=null
        /**
         * Order matters: index 0 maps to sex 1, and index 1 maps to sex 0 when read back.
         */
        val sexItems = mutableListOf(itemView.context.getString(R.string.sex_male), itemView.context.getString(R.string.sex_female))

        val nameWatcher = FieldChangingWatcher(binding.name, binding.nameBox)
        val phoneWatcher = FieldChangingWatcher(binding.phone, binding.phoneBox)
        val phoneCorrectionWatcher = PhoneCorrectionWatcher(binding.phone)

        init {

            // Formats digits as they are typed, using the conventions of the device's default
            // locale.
            binding.phone.addTextChangedListener(PhoneNumberFormattingTextWatcher())
            binding.sex.setAdapter(OrderHolders.DummyArrayAdapter(itemView.context, R.layout.item_text, sexItems))
            binding.birthdate.setOnClickListener {selectBirthDate(binding.birthdate) }
        }



        override fun bindViewHolderImpl(item: PersonalDataListItem) {

            item.getProfileData().let { data->

                binding.name.setText(data?.name)
                binding.phone.setText(data?.phone)


                // A null profile or a null birthday leaves birthDate null, so the field is empty
                // and the picker opens on today.
                birthDate = data?.birthday?.let { Date(it) }

                binding.birthdate.setText(birthDate?.let { dateFormat.format(it) })
                // sex 1 is the first item (male), anything else the second
                binding.sex.setText(data?.sex?.let { if (it==1) sexItems[0] else sexItems[1] })

                // A known birthday or sex disables its box so the value cannot be edited.
                if (birthDate!=null) binding.birthdateBox.isEnabled = false
                if (data?.sex!=null) binding.sexBox.isEnabled = false
            }

            // The item receives this holder's getProfile and setError, so reads and errors go
            // through whichever holder last bound it.
            item.bind({getProfile()},{ name, phone -> setError(name, phone)})
        }

        private fun setError(nameError: String?, phoneError: String?) {
            // The phone error is applied first and the name error second, so when both are present
            // the name field ends up with focus. A null argument leaves that box's current error
            // unchanged.
            phoneError?.let {
                binding.phoneBox.error = it
                binding.phone.requestFocus()
            }
            nameError?.let {
                binding.nameBox.error = it
                binding.name.requestFocus()
            }
        }


        private fun getProfile(): ProfileViewData {


            // Empty text gives null, text equal to sexItems[0] gives 1, and any other text gives
            // 0. Example: bound sex 2 displays the second item and reads back as 0, not 2. Each
            // call with a sex set logs a metric event.
            val sex:Int? = binding.sex.text.toString().let {

                if (TextUtils.isEmpty(it)) null
                else it.let { if (it == sexItems[0]) 1 else 0 }.also {
                    YMetrica.logEvent(if (it == 1) Events.vybor_pola_m else Events.vybor_pola_w)
                }
            }

            return ProfileViewData(
                binding.name.text.toString(),
                binding.phone.text.toString(),
                sex,
                birthDate?.time
            )
        }

        private fun selectBirthDate(birthDateView : EditText) {
            // The calendar starts at the current time and is replaced by birthDate when one
            // exists. It is read to set the dialog's initial date, and the listener overwrites
            // only the year, month and day of that same instance.
            val calendar = Calendar.getInstance()

            val date = OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                calendar.set(YEAR, year)
                calendar.set(MONTH, monthOfYear)
                calendar.set(DAY_OF_MONTH, dayOfMonth)
                setBirthDateTime(birthDateView,calendar)
            }
            birthDate?.let { calendar.time = it }


            DatePickerDialog(
                birthDateView.context,
                date,
                calendar[YEAR],
                calendar[MONTH],
                calendar[DAY_OF_MONTH]
            ).also {
                it.show()
                // Clicks the first touchable view of the shown picker. This needs at least one
                // touchable view, because indexing [0] on an empty list throws.
                it.datePicker.touchables[0].performClick()
            }
        }

        private fun setBirthDateTime(
            birthDateView: EditText,
            dateAndTime: Calendar,
        ) {

            // Storing the date here lets getProfile return it and makes the next picker open on
            // it.
            birthDate = dateAndTime.time

            birthDateView.setText(dateFormat.format(birthDate))
        }


    }

    /**
     * getProfileData is read on every bind and may return null, which leaves the text fields
     * empty.
     */
    class PersonalDataListItem(val getProfileData: () -> ProfileViewData?) :
        ListItem {
        override val type: Int
            get() = ListItemTypes.TYPE_PROFILE_PERSONAL_DATA.ordinal

        /**
         * Both lambdas are lateinit, so reading either before a holder has bound this item throws
         * UninitializedPropertyAccessException.
         */
        lateinit var getProfileViewData: () -> ProfileViewData
        lateinit var setError: (String?, String?) -> Unit

        fun bind(
                getProfile: () -> ProfileViewData,
                setError: (String?, String?) -> Unit,
        ){
            getProfileViewData = getProfile
            this.setError = setError
        }
    }


    class PaymentCardViewHolder(inflater: LayoutInflater, parent: ViewGroup) : ListItemHolder<PaymentCardListItem>(inflater.inflate(R.layout.item_profile_payment_card, parent, false)){
        override fun bindViewHolderImpl(item: PaymentCardListItem) {
        }

    }
    class PaymentCardListItem():ListItem{

        override val type: Int
            get() = ListItemTypes.TYPE_PROFILE_PAYMENT_CARD.ordinal
    }

    class StatusViewHolder(inflater: LayoutInflater, parent: ViewGroup) : ListItemHolder<StatusListItem>(inflater.inflate(R.layout.item_profile_status, parent, false)) {

        private val binding = ItemProfileStatusBinding.bind(itemView)

        override fun bindViewHolderImpl(item: StatusListItem) {
            binding.bonuses.setOnClickListener(item.onClickListener)

            item.getStatusData().let{ data->
                binding.status.text = data.status
                // The bonuses count fills the _bonuses string resource's format argument.
                binding.bonuses.text = itemView.context.getString(R.string._bonuses, data.bonuses)
                data.statusImgResId.let { binding.statusImage.setImageResource(it) }
            }


        }

    }

    class StatusListItem(val getStatusData: () -> StatusData, val onClickListener: View.OnClickListener) : ListItem{
        override val type: Int
            get() = ListItemTypes.TYPE_PROFILE_STATUS.ordinal
    }

    /**
     * The picked date is only shown in the field, not kept, so every picker opens on today, and
     * each pick logs the birthday event.
     */
    class BirthdayViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        ListItemHolder<BirthDayListItem>(inflater.inflate(R.layout.item_profile_birth_day, parent, false)) {

        init {
            itemView.findViewById<EditText>(R.id.birthdate).setOnClickListener {
                selectBirthDate(it as EditText)
            }

        }

        override fun bindViewHolderImpl(item: BirthDayListItem) {
        }

        private fun selectBirthDate(birthDateView: EditText) {
            val calendar = Calendar.getInstance()

            OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                calendar.set(YEAR, year)
                calendar.set(MONTH, monthOfYear)
                calendar.set(DAY_OF_MONTH, dayOfMonth)
                setBirthDateTime(birthDateView, calendar)
            }.also {
                DatePickerDialog(
                    birthDateView.context,
                    it ,
                    calendar[YEAR],
                    calendar[MONTH],
                    calendar[DAY_OF_MONTH]
                ).also {
                    it.show()
                    it.datePicker.touchables[0].performClick()
                }
            }
        }

        private fun setBirthDateTime(
            birthDateView: EditText,
            dateAndTime: Calendar,
        ) {

            // A new formatter with the same dd.MM.yyyy pattern is created on each pick.
            birthDateView.setText(SimpleDateFormat("dd.MM.yyyy").format(dateAndTime.time))
            YMetrica.logEvent(Events.birthday)
        }


    }

    class BirthDayListItem() :
        ListItem {
        override val type: Int
            get() = ListItemTypes.TYPE_PROFILE_BIRTH_DAY.ordinal
    }

}
