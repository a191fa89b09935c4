/*
 * Holds an organization's details as a Serializable model and derives display text from them. The
 * raw work_hours string feeds three readers: workHours parses it into a WorkTimeRange,
 * getDescription splits it for the work-hours string resource, and getGoodnightMessage formats the
 * parsed range into another resource. Both companion helpers need a Context for resource lookup.
 * On a missing or malformed work_hours, getDescription falls back to the name and
 * getGoodnightMessage returns null.
 */
package com.valdevex.sendo.app.models

import android.content.Context
import android.text.TextUtils
import com.valdevex.sendo.app.R
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

data class OrganizationData(
    var name: String,
    var guid: String,
    var city: String,
    var city_id: String,
    var work_hours: String?,
    var phone: String,
    var phone_call_centre: String,
    var email: String?,
    var address: String,
    var street: String,
    var house: String,
    var status: Boolean,
    var latitude: Double,
    var longitude: Double,
    var delivery: List<OrganizationDeliveryData>,
    val card_online: Boolean,
    val card_courier: Boolean,
    val bonuses_available: Boolean,
    val pageVK: String,
    val blocked_dates: List<String>?
) : Serializable
{
    // The city prefix is added only when city is non-empty; otherwise the bare address is
    // shown.
    val title: String
        get() = if (!TextUtils.isEmpty(city)) "$city, $address" else address

    companion object
    {
        fun getDescription(org: OrganizationData, context: Context): String {
            org.work_hours?.let {
                // Splitting "09:00 - 22:00" gives ["09:00", "22:00"], which are spread as the two
                // format arguments; any other part count falls through to the name.
                val p = it.split(" - ")
                    if (p.size == 2) {
                        return context.getString(R.string.work_hours, *p.toTypedArray())
                    }
            }
            return org.name
        }

        fun getGoodnightMessage(org: OrganizationData, context: Context): String? {
            // This is null when work_hours is absent or unparsable, which makes the whole result
            // null.
            val wh = org.workHours
            return wh?.let {
                // Zero-padding turns a start of 9 hours 5 minutes into "09:05".
                context.getString(R.string.good_night_message,
                    String.format("%02d:%02d", wh.startTime.hours, wh.startTime.minutes),
                    String.format("%02d:%02d", wh.endTime.hours, wh.endTime.minutes))
            }
        }
    }

    // work_hours is expected as "HH:mm - HH:mm"
    val workHours: WorkTimeRange?
        get() {
            work_hours?.let {
                val p = it.split(" - ")
                if (p.size == 2) {
                    try {
                        val dateFormat = SimpleDateFormat("HH:mm")
                        val startDate = dateFormat.parse(p[0])
                        val endDate = dateFormat.parse(p[1])
                        // One Calendar is reused, so the start fields are read into WorkTime
                        // before c.time is switched to the end date.
                        val c = Calendar.getInstance()
                        c.time = startDate
                        val start = WorkTime(
                            c.get(Calendar.HOUR_OF_DAY),
                            c.get(Calendar.MINUTE)
                        )
                        c.time = endDate
                        val end = WorkTime(
                            c.get(Calendar.HOUR_OF_DAY),
                            c.get(Calendar.MINUTE)
                        )
                        return WorkTimeRange(start, end)
                    } catch (e: ParseException) {
                        // A parse failure is logged and falls through to return null, the same
                        // result as a null work_hours or one that does not split into two parts.
                        e.printStackTrace()
                    }
                }
            }
            return null
        }
}
