/*
 * Makes the action from the main screen to the order content screen. The companion's factory wraps
 * an OrderData in a NavDirections carrying the action id and, as arguments, the order under
 * orderData.
 */
package com.valdevex.sendo.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.models.OrderData

/**
 * Directions from mainFragment, as Safe Args generates them.
 */
public class MainFragmentDirections private constructor() {
    private data class ActionMainFragmentToOrderContentActivity(
        public val orderData: OrderData
    ) : NavDirections {
        public override val actionId: Int = R.id.action_mainFragment_to_orderContentActivity

        /**
         * A fresh Bundle is built on each read.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putSerializable("orderData", this.orderData)
                return result
            }
    }

    public companion object {
        public fun actionMainFragmentToOrderContentActivity(orderData: OrderData): NavDirections =
            ActionMainFragmentToOrderContentActivity(orderData)
    }
}
