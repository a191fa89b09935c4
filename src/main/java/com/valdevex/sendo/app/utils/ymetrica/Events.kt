/*
 * Event name constants; each value is the same string as the constant's name.
 */
package com.valdevex.sendo.app.utils.ymetrica

object Events {
    const val vybor_pola_m = "vybor_pola_m"
    const val vybor_pola_w = "vybor_pola_w"
    const val birthday = "birthday"
}
