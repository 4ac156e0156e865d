package com.melnodex.tw.modules.videodetail.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.UiUtils
import app.history.helper.HistoryHelper
import com.melnodex.tw.lib.base.BaseViewModel
import com.melnodex.tw.model.common.BaseResponse
import com.melnodex.tw.model.videodetailnormal.SectionGroup
import com.melnodex.tw.model.videodetailnormal.SectionSource
import com.melnodex.tw.model.videodetailnormal.VideoDetailModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import request.RequestRunner
import videodetail.player.StandInPlayer

class VideoDetailVm : BaseViewModel() {
    private var state = SectionState(0, 0)
    var vodId = 0

    /** The load: code 0 while loading, then the server's answer (2 or 1025: no permission). */
    val detail = MutableLiveData(BaseResponse<VideoDetailModel>(0, ""))

    /** The sources of the group that selectGroup chose. */
    val groupSources = MutableLiveData<List<SectionSource>>()
    val playing = MutableLiveData<StandInPlayer>()

    fun sectionState() = state

    fun load() {
        detail.value = BaseResponse(0, "")
        viewModelScope.launch {
            val response = RequestRunner.execute { UiUtils.getTvApi().getVideoDetail(vodId) }
            if (response.isSuccess) {
                // the server's record of this video; the local one is read by initLastHistoryInfo
                val history = HistoryHelper.list(1).data?.firstOrNull { it.vod_id == vodId }
                val last = HistoryHelper.initLastHistoryInfo(response.data!!.players, history, vodId)
                state = SectionState(last.playerIndex, last.sourceIndex)
                detail.value = response
                play(last.watchTime)
            } else {
                detail.value = response
            }
        }
    }

    fun selectGroup(group: SectionGroup) {
        if (group.index == state.groupIndex()) return
        save()
        state = SectionState(group.index, 0)
        groupSources.value = detail.value!!.data!!.players[group.index].source
        play(0)
    }

    fun selectSource(source: SectionSource) {
        if (source.index == state.sourceIndex()) return
        save()
        state = SectionState(state.groupIndex(), source.index)
        play(0)
    }

    private fun play(from: Long) {
        val data = detail.value!!.data!!
        val player = data.players[state.groupIndex()]
        playing.value = StandInPlayer(data.vod, player, player.source[state.sourceIndex()], from)
    }

    /**
     * Saves the watch record of what plays and syncs it to the server (remote mode), so a reopen
     * resumes there; the save outlives the page, one save at a time.
     */
    fun save() {
        val now = playing.value ?: return
        val position = now.position()
        GlobalScope.launch(Dispatchers.Main) {
            saving.withLock {
                HistoryHelper.saveHistoryOffline(now.vod, now.source.index, position, now.source.duration, now.player, now.source.name)
                HistoryHelper.syncOfflineHistory()
            }
        }
    }

    class SectionState(private val group: Int, private val source: Int) {
        fun groupIndex() = group
        fun sourceIndex() = source
    }

    private companion object {
        val saving = Mutex()
    }
}
