package com.valdevex.sendo.app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A received push message; timestamp is when it came, in milliseconds.
 */
@Entity
data class Notification(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val timestamp: Long,
    val title: String,
    val text: String
) : Serializable
