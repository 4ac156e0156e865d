/*
 * Holds the watch-record list that HistoryHelper.list(1) returns, with null data turned into an
 * empty list.
 */
package com.melnodex.tw.modules.historycollection.history.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.history.helper.HistoryHelper
import com.melnodex.tw.lib.base.BaseViewModel
import com.melnodex.tw.model.history.HistoryEntity
import kotlinx.coroutines.launch

class HistoryVm : BaseViewModel() {
    val historyList = MutableLiveData<List<HistoryEntity>>()

    fun load() {
        viewModelScope.launch { historyList.value = HistoryHelper.list(1).data.orEmpty() }
    }

    fun remove(vodId: Int) {
        viewModelScope.launch {
            HistoryHelper.removeById(vodId)
            // This reload runs after the removal in the same coroutine, so the list it posts no
            // longer has the record.
            load()
        }
    }
}
