/*
 * Base fragment that, with useBadge, observes the order processor's count for the view's lifetime
 * and shows it on the bottom navigation's order badge.
 */
package com.valdevex.sendo.app.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.R

/**
 * With useBadge, the bottom navigation's order item shows how many items the order holds.
 */
abstract class BadgedFragment(private val useBadge: Boolean) : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!useBadge) return
        ApplicationValdeVex.instance.orderListProcessor.count.observe(viewLifecycleOwner) { count ->
            val navView = activity?.findViewById<BottomNavigationView>(R.id.nav_view) ?: return@observe
            val badge = navView.getOrCreateBadge(R.id.order)
            badge.number = count
            // A count of 0 hides the badge instead of showing zero.
            badge.isVisible = count > 0
        }
    }
}
