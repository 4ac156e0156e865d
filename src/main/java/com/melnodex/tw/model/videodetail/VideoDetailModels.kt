package com.melnodex.tw.model.videodetail

import com.melnodex.tw.model.history.HistoryEntity

/** Where playback resumes: the player (group), the source in it, and the time in it. */
data class LastHistoryInfoModel(val playerIndex: Int = 0, val sourceIndex: Int = 0, val watchTime: Long = 0L)

data class SyncOfflineHistoryRequest(val list: List<HistoryEntity>, val userId: Int)
