package com.melnodex.tw.model.mine

import com.melnodex.tw.model.history.HistoryEntity

class MineHistoryCollectionLoadFinishModel {
    var historyList: List<HistoryEntity> = emptyList()
}

/** The user row of the mine page. */
class MineLine1Model

/** The "more history" card at the head of the history row. */
class MineMoreHistoryModel

/** The row of more entries under the history row. */
class MineMoreLineModel
