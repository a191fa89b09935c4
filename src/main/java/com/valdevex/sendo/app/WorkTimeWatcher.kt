package com.valdevex.sendo.app

import com.valdevex.sendo.app.models.OrganizationData
import java.util.Calendar

/**
 * Tells whether an organization works at a moment, from its work hours.
 */
class WorkTimeWatcher {

    /** Unknown hours count as open; a range whose end is not after its start runs past midnight. */
    fun isOpen(org: OrganizationData, now: Calendar = Calendar.getInstance()): Boolean {
        val hours = org.workHours ?: return true
        val time = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        val start = hours.startTime.hours * 60 + hours.startTime.minutes
        val end = hours.endTime.hours * 60 + hours.endTime.minutes
        return if (start < end) time in start until end else time >= start || time < end
    }
}
