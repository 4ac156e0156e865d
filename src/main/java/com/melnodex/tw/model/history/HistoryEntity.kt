package com.melnodex.tw.model.history

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One watch record; vod_id is also the record's id. */
@Entity(tableName = "history")
data class HistoryEntity(
    @PrimaryKey val vod_id: Int = 0,
    val vod_name: String? = null,
    val time: Long = 0L,
    val watch_time: Long = 0L,
    val total_time: Long = 0L,
    val vod_pic: String? = null,
    val video_section_name: String? = null,
    val video_section_index: Int = 0,
    val player_code: String? = null,
)
