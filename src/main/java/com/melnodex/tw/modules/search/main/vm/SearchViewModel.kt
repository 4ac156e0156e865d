/*
 * Loads the search screen's data into live data that SearchActivity observes. The stored search
 * history and the server's hot keys are published together as one model. The result list of each
 * search is published on its own.
 */
package com.melnodex.tw.modules.search.main.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.UiUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melnodex.tw.lib.base.BaseViewModel
import com.melnodex.tw.model.hothistory.SearchHistoryAndHotModel
import com.melnodex.tw.model.searchcontent.SearchContentVideoDataModel
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import request.RequestRunner

class SearchViewModel : BaseViewModel() {
    /** Set when focus leaves the hot/history grid at its left edge. */
    val edgeReached = MutableLiveData<Boolean>()
    val hotHistory = MutableLiveData<SearchHistoryAndHotModel>()
    val results = MutableLiveData<List<SearchContentVideoDataModel>>()

    /** Stored search history (as SearchContentClickHandler writes it) and the server's hot keys. */
    fun loadHotHistory() {
        viewModelScope.launch {
            // The history is a JSON string list in the default MMKV. The "[]" default makes a
            // missing entry parse to an empty list.
            val history = Gson().fromJson<List<String>>(
                MMKV.defaultMMKV().getString("search_history", "[]"), object : TypeToken<List<String>>() {}.type
            )
            // The hot-key model is passed on as it is, so it may be null when the call returns no
            // data.
            val hot = RequestRunner.execute { UiUtils.getTvApi().getHotKeys() }
            hotHistory.value = SearchHistoryAndHotModel(history, hot.data)
        }
    }

    fun search(key: String) {
        viewModelScope.launch {
            // Passing true as isListResponse means a failed search still posts a list, empty when
            // there is no data, which replaces the old results.
            request({ UiUtils.getTvApi().search(key) }, { results.value = it.data.orEmpty() }, true)
        }
    }
}
