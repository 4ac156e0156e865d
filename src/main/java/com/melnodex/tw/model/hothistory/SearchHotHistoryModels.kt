package com.melnodex.tw.model.hothistory

/** Hot keys as the server gives them, comma separated. */
data class SearchHotModel(val keys: String = "")

data class SearchHistoryAndHotModel(val searchHistoryList: List<String>, val searchHotModel: SearchHotModel?)

data class SearchHistoryKeyModel(val key: String)

data class SearchHotKeyModel(val key: String)

class SearchHistoryFooterModel

class SearchHotFooterModel

class SearchHotEmptyHeaderModel
