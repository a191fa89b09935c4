/*
 * Room storage for received notifications: NotificationsDB gives NotificationDao, which reads them
 * all and adds new ones.
 */
package com.valdevex.sendo.app.db

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RoomDatabase

@Dao
interface NotificationDao {
    /** Newest first. */
    @Query("SELECT * FROM Notification ORDER BY timestamp DESC")
    suspend fun getAll(): List<Notification>

    @Insert
    suspend fun insert(n: Notification)
}

@Database(entities = [Notification::class], version = 1, exportSchema = false)
abstract class NotificationsDB : RoomDatabase() {
    abstract fun notificationsDao(): NotificationDao
}
