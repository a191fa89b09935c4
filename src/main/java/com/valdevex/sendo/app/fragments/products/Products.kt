package com.valdevex.sendo.app.fragments.products

import android.text.Spannable
import android.text.SpannableStringBuilder

/**
 * Copies the receiver into a new builder, so spans from both sides are kept and neither operand is
 * changed.
 */
operator fun Spannable.plus(other: Spannable): Spannable = SpannableStringBuilder(this).append(other)
