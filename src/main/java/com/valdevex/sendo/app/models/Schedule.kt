package com.valdevex.sendo.app.models

import java.io.Serializable

/**
 * A group's schedule; the app reads none of its fields.
 */
class Schedule : Serializable
