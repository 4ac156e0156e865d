/*
 * Settings that the config call returns, grouped by area, each a string with a default.
 */
package com.melnodex.tw.model.common

data class AppConfigModel(
    val history_config: HistoryConfig = HistoryConfig(),
    val img_config: ImgConfig = ImgConfig(),
    val reg_config: RegConfig = RegConfig(),
)

data class HistoryConfig(val type: String = "0")

data class ImgConfig(val splash_img: String = "")

data class RegConfig(val active_reg_status: String = "0")
