/*
 * Reads and writes watch history either through the local database DAO or through the TV API, and
 * it chooses between them on every call. The local side is used when RuntimeMode is not remote or
 * history is enabled in BusinessConfigHelper. The remote side is used only when it is remote and
 * history is disabled. saveHistoryOffline always writes locally. syncOfflineHistory later uploads
 * those rows, but only in the remote-without-history mode, and it tracks progress with a timestamp
 * marker kept in MMKV.
 */
package app.history.helper

import app.di.UiUtils
import request.RequestRunner
import com.melnodex.tw.common.db.DatabaseHolder
import com.melnodex.tw.model.common.BaseResponse
import com.melnodex.tw.model.history.HistoryEntity
import com.melnodex.tw.model.videodetail.LastHistoryInfoModel
import com.melnodex.tw.model.videodetail.SyncOfflineHistoryRequest
import com.melnodex.tw.model.videodetailnormal.VodInfo
import com.melnodex.tw.model.videodetailnormal.VodUrlWithPlayer
import com.tencent.mmkv.MMKV
import common.config.BusinessConfigHelper
import common.config.RuntimeMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object HistoryHelper {

    /**
     * 初始化播放源和剧集信息
     * */
    suspend fun initLastHistoryInfo(
        players: List<VodUrlWithPlayer>,
        history: HistoryEntity?,
        vid: Int,
    ): LastHistoryInfoModel {
        var lastHistory = history
        // In local mode the passed history is replaced by the database row, even when that lookup
        // returns null.
        if (!RuntimeMode.isRemote() || BusinessConfigHelper.isHistoryEnabled()) {
            lastHistory = withContext(Dispatchers.IO) {
                DatabaseHolder.db.historyDao().findByVodId(vid)
            }
        }

        if (lastHistory == null) {
            return LastHistoryInfoModel()
        }
        // If no player has the stored code, all three values stay zero and the result is
        // LastHistoryInfoModel(0, 0, 0).
        val playerData = players.filter {
            it.code == lastHistory?.player_code
        }
        var playerIndex = 0
        var sourceIndex = 0
        var watchTime = 0L
        if (playerData.isNotEmpty()) {
            playerIndex = playerData[0].index
            watchTime = lastHistory.watch_time
            if (playerData[0].source.isNotEmpty()) {
                val matchedSources = playerData[0].source.filter {
                    it.name == lastHistory.video_section_name
                }
                // A match by section name wins over the stored index. For example, if the stored
                // name is absent from the sources and video_section_index is 2, sourceIndex
                // becomes 2.
                sourceIndex = if (matchedSources.isNullOrEmpty()) {
                    lastHistory.video_section_index
                } else {
                    matchedSources[0].index
                }
            } else {
                // A matched player with no sources gives the default model rather than a partial
                // one.
                return LastHistoryInfoModel()
            }
        }
        return LastHistoryInfoModel(playerIndex, sourceIndex, watchTime)
    }

    /** 获取历史记录 */
    suspend fun list(page: Int): BaseResponse<List<HistoryEntity>?> {
        return if (RuntimeMode.isRemote() && !BusinessConfigHelper.isHistoryEnabled()) {
            // The server pages the results, and the page number is sent as the "pg" string.
            RequestRunner.execute { UiUtils.getTvApi().getHistory(mapOf("pg" to page.toString())) }
        } else {
            withContext(Dispatchers.IO) {
                val data = DatabaseHolder.db.historyDao().findAll()
                // The local path ignores page, returns every row and wraps it with code 1 and an
                // empty message.
                BaseResponse(1, "", data = data)
            }
        }
    }

    /** 获取历史记录，指定数量 */
    suspend fun listWithLimit(size: Int): BaseResponse<List<HistoryEntity>?> {
        return if (RuntimeMode.isRemote() && !BusinessConfigHelper.isHistoryEnabled()) {
            RequestRunner.execute {
                UiUtils.getTvApi().getHistory(mapOf("pg" to "1", "limit" to size.toString()))
            }
        } else {
            withContext(Dispatchers.IO) {
                val data = DatabaseHolder.db.historyDao().findWithLimit(size)
                BaseResponse(1, "", data = data)
            }
        }
    }

    /** 删除历史记录 */
    suspend fun removeById(historyId: Int) {
        // The database delete only runs in local mode, but the remote removal below is sent in
        // every mode.
        if (!RuntimeMode.isRemote() || BusinessConfigHelper.isHistoryEnabled()) {
            withContext(Dispatchers.IO) {
                DatabaseHolder.db.historyDao().deleteById(historyId)
            }
        }
        RequestRunner.execute {
            UiUtils.getTvApi().removeHistory(mapOf("id" to historyId.toString()))
        }
    }

    /** 保存播放记录，离线使用，本地存储 */
    suspend fun saveHistoryOffline(
        vodInfo: VodInfo, sourceIdx: Int, watchTime: Long,
        totalTime: Long, player: VodUrlWithPlayer?, sectionName: String?,
    ) {
        // Entries with zero total time or without a name are dropped, so nothing is stored for
        // them.
        if (totalTime == 0L) return
        if (vodInfo.vod_name.isNullOrEmpty()) return
        // The player must be non-null here, because its code is dereferenced with !!.
        val entity = HistoryEntity(
            vodInfo.vod_id,
            vodInfo.vod_name,
            System.currentTimeMillis(),
            watchTime,
            totalTime,
            vodInfo.vod_pic,
            sectionName,
            sourceIdx,
            player!!.code,
        )
        withContext(Dispatchers.IO) {
            val dao = DatabaseHolder.db.historyDao()
            // This acts as an upsert keyed by vod_id, so each video keeps a single row.
            if (dao.findByVodId(entity.vod_id) == null) {
                dao.insert(entity)
            } else {
                dao.update(entity)
            }
        }
    }

    /** 同步离线播放记录 */
    suspend fun syncOfflineHistory() {
        // Sync only runs when reads and deletes go to the server, which is the opposite of the
        // local-mode condition.
        if (!RuntimeMode.isRemote() || BusinessConfigHelper.isHistoryEnabled()) {
            return
        }
        // The marker defaults to 0 when it is missing, so the first sync passes 0 to
        // loadOfflineHistory.
        val lastTime = MMKV.defaultMMKV().getLong("last_sync_offline_video_play_time", 0L)
        val listHistory = withContext(Dispatchers.IO) {
            loadOfflineHistory(lastTime)
        }
        // Returning on an empty list also keeps maxOf, which throws on empty input, from failing
        // below.
        if (listHistory.isEmpty()) return

        val response = RequestRunner.execute {
            UiUtils.getTvApi().syncHistory(SyncOfflineHistoryRequest(listHistory, RuntimeMode.userId()))
        }
        // Only a sync that the server took moves the marker, so refused rows are sent again later.
        if (response.isSuccess) {
            MMKV.defaultMMKV().putLong("last_sync_offline_video_play_time", listHistory.maxOf { it.time })
        }
    }
}
