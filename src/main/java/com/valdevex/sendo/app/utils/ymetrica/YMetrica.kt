/*
 * Wraps YandexMetrica.reportEvent, so callers report an event by its name alone.
 */
package com.valdevex.sendo.app.utils.ymetrica

import com.yandex.metrica.YandexMetrica

object YMetrica {
    fun logEvent(event: String) {
        YandexMetrica.reportEvent(event)
    }
}
