package com.melnodex.tw.modules.search.main.vm

import androidx.lifecycle.MutableLiveData
import com.melnodex.tw.lib.base.BaseViewModel

class SearchViewModel : BaseViewModel() {
    /** Set when focus leaves the hot/history grid at its left edge. */
    val edgeReached = MutableLiveData<Boolean>()
}
