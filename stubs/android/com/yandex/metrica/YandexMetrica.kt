// Stand-in for Yandex Metrica's YandexMetrica (com.yandex.metrica): the real library reports to
// its maker's servers. This one only keeps what it was told, so a test or a run can see it.
package com.yandex.metrica

import android.content.Context

object YandexMetrica {
    /** The API key of the last activation; null until activate is called. */
    var activatedKey: String? = null
        private set

    /** Every reported event name, in order. */
    val events = mutableListOf<String>()

    @JvmStatic
    fun activate(context: Context, config: YandexMetricaConfig) {
        activatedKey = config.apiKey
    }

    @JvmStatic
    fun reportEvent(name: String) {
        events.add(name)
    }
}
