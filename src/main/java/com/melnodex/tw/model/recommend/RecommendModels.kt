package com.melnodex.tw.model.recommend

import com.melnodex.tw.model.history.HistoryEntity

data class AdvertModel(val id: Int = 0, val name: String = "", val pic: String = "", val vod_id: Int = 0)

data class VideoModel(val vod_id: Int = 0, val vod_name: String = "", val vod_pic: String = "", val vod_remarks: String = "")

/** One category of the recommend page. */
data class RecommendModel(
    val type_id: Int = 0,
    val name: String = "",
    val has_more: Boolean = false,
    val vlist: List<VideoModel> = emptyList(),
)

class RecommendLoadFinishModel {
    var advertData: List<AdvertModel> = emptyList()
    var historyEntity: HistoryEntity? = null
    var indexRecommendData: List<RecommendModel> = emptyList()
}

data class RecommendLine2Model(val adverts: List<AdvertModel>, val history: HistoryEntity)

/** "More" footer of a category that is not the last one. */
data class RecommendFooterModel(val category: RecommendModel)

/** "More" and back-to-top footer of the last category. */
data class RecommendFooterBackTopModel(val category: RecommendModel)

/** Back-to-top footer of a last category without more. */
class RecommendBackTopModel

/** Empty footer of a category without more. */
class RecommendFooterEmptyModel
