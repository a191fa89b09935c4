package com.valdevex.sendo.app.models

import java.io.Serializable

/**
 * A promo code's time window; the app reads none of its fields.
 */
class PromocodeTime : Serializable
