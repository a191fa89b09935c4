/*
 * Holds one promo card's title, text and image, with stories that may be null.
 */
package com.valdevex.sendo.app.models

import java.io.Serializable

data class StocksItem(
    val title: String,
    val text: String,
    val image: String,
    val stories: StoriesItem?,
) : Serializable
