package com.valdevex.sendo.app.fragments.order

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Log tag for this file; private, so each file keeps its own.
 */
private const val TAG = "SSushi.OrdersFragment"

/** Знак рубля с ведущим пробелом. */
val ruble: Spanned = HtmlCompat.fromHtml(" &#x20bd", HtmlCompat.FROM_HTML_MODE_LEGACY)
