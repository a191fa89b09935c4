package com.valdevex.sendo.app

import android.content.Context

/**
 * Holds the application context; nothing asks it for a location yet.
 */
class LocationHandler(val context: Context)
