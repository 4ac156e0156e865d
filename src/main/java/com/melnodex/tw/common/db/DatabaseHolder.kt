/*
 * A Room database with one table of watch records keyed by vod_id, and its DAO. The holder keeps
 * the single instance that init builds. Reading db before init throws
 * UninitializedPropertyAccessException.
 */
package com.melnodex.tw.common.db

import android.content.Context
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.Update
import com.melnodex.tw.model.history.HistoryEntity

@Dao
interface HistoryDao {
    /**
     * Returns null when the video has no record.
     */
    @Query("SELECT * FROM history WHERE vod_id = :vodId LIMIT 1")
    fun findByVodId(vodId: Int): HistoryEntity?

    @Query("SELECT * FROM history ORDER BY time DESC")
    fun findAll(): List<HistoryEntity>

    /**
     * Returns the newest records first, at most limit of them.
     */
    @Query("SELECT * FROM history ORDER BY time DESC LIMIT :limit")
    fun findWithLimit(limit: Int): List<HistoryEntity>

    /** Watch records saved after [time], oldest first. */
    @Query("SELECT * FROM history WHERE time > :time ORDER BY time")
    fun findNewerThan(time: Long): List<HistoryEntity>

    @Query("DELETE FROM history WHERE vod_id = :id")
    fun deleteById(id: Int)

    /**
     * This uses the default ABORT strategy, so inserting a vod_id that already exists throws.
     */
    @Insert
    fun insert(entity: HistoryEntity)

    /**
     * Matches the row by vod_id and changes nothing if there is none.
     */
    @Update
    fun update(entity: HistoryEntity)
}

@Database(entities = [HistoryEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao
}

object DatabaseHolder {
    lateinit var db: AppDatabase
        private set

    fun init(context: Context) {
        // Room's DAO calls throw on the main thread unless the builder allows it, which this
        // builder does not.
        db = Room.databaseBuilder(context, AppDatabase::class.java, "tv.db").build()
    }
}
