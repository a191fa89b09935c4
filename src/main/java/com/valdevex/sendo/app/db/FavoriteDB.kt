/*
 * Room storage for favorite products, reached through FavoriteDB's FavoriteDao, with rows keyed by
 * guid.
 */
package com.valdevex.sendo.app.db

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Delete
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.RoomDatabase

/**
 * A product the user marked as favorite, by its catalog guid.
 */
@Entity
data class Favorite(@PrimaryKey val guid: String)

@Dao
interface FavoriteDao {
    @Query("SELECT * FROM Favorite")
    suspend fun getAllFavorite(): List<Favorite>

    /**
     * REPLACE means marking the same guid twice keeps one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(favorite: Favorite)

    /**
     * Matches by primary key, so a Favorite built from just the guid deletes the stored row.
     */
    @Delete
    suspend fun delete(favorite: Favorite)
}

@Database(entities = [Favorite::class], version = 1, exportSchema = false)
abstract class FavoriteDB : RoomDatabase() {
    abstract fun favoriteDao(): FavoriteDao
}
