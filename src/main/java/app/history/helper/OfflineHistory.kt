package app.history.helper

import com.melnodex.tw.common.db.DatabaseHolder
import com.melnodex.tw.model.history.HistoryEntity

/** The watch records saved since the last sync at [lastTime]. */
internal fun loadOfflineHistory(lastTime: Long): List<HistoryEntity> =
    DatabaseHolder.db.historyDao().findNewerThan(lastTime)
