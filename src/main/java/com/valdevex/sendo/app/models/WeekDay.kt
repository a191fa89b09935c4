/*
 * Days of the week, each tied to a string resource ID for its display name.
 */
package com.valdevex.sendo.app.models

import com.valdevex.sendo.app.R

enum class WeekDay(val ru: Int) {
    monday(R.string.monday),
    tuesday(R.string.tuesday),
    wednesday(R.string.wednesday),
    thursday(R.string.thursday),
    friday(R.string.friday),
    saturday(R.string.saturday),
    sunday(R.string.sunday),
}
