/*
 * One video from the search call's result list.
 */
package com.melnodex.tw.model.searchcontent

data class SearchContentVideoDataModel(
    val vod_id: Int = 0,
    val vod_name: String = "",
    val vod_pic: String = "",
    val vod_remarks: String = "",
)
