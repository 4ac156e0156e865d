package com.melnodex.tw.model.videodetailnormal

data class VodInfo(val vod_id: Int = 0, val vod_name: String? = null, val vod_pic: String? = null)

/** One source (episode) of a player; [duration] in ms. */
data class SectionSource(val name: String = "", val index: Int = 0, val url: String = "", val duration: Long = 0)

/** A player (play line) with its sources. */
data class VodUrlWithPlayer(
    val code: String = "",
    val name: String = "",
    val index: Int = 0,
    val source: List<SectionSource> = emptyList(),
)

/** A player as the section-group row shows it. */
data class SectionGroup(val name: String, val index: Int)

data class VideoRecommendDataModel(
    val vod_id: Int = 0,
    val vod_pic: String = "",
    val vod_name: String = "",
    val vod_remarks: String = "",
)

/** The detail of one video as the server gives it. */
data class VideoDetailModel(
    val vod: VodInfo = VodInfo(),
    val players: List<VodUrlWithPlayer> = emptyList(),
    val recommend: List<VideoRecommendDataModel> = emptyList(),
)
