/*
 * Serializable span of working hours, from a start WorkTime to an end WorkTime.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable

data class WorkTimeRange(val startTime: WorkTime, val endTime: WorkTime) : Serializable
