/*
 * Callback for a tapped promo, with the promo and its list position.
 */
package com.valdevex.sendo.app.fragments

import com.valdevex.sendo.app.models.StocksItem

interface PromoClickListener {
    fun onClick(item: StocksItem, position: Int)
}
