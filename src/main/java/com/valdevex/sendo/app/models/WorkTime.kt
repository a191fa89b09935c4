/*
 * Serializable time of day held as separate hour and minute integers.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable

data class WorkTime(val hours : Int, val minutes : Int) : Serializable
