// Stand-in for Yandex Metrica's YandexMetricaConfig (com.yandex.metrica): the real library reports
// to its maker's servers. Only the builder the app calls, holding the API key.
package com.yandex.metrica

class YandexMetricaConfig private constructor(val apiKey: String) {

    class Builder(private val apiKey: String) {
        fun build() = YandexMetricaConfig(apiKey)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}
