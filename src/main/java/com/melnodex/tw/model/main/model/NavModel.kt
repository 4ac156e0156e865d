package com.melnodex.tw.model.main.model

/** A tab of the main screen; type_id -2 is "我的", -1 is "推荐", others are channels. */
data class NavModel(val type_id: Int, val name: String, var channel: String? = null) {
    fun setChannelModel(urls: String?) {
        channel = urls
    }
}

/** A channel as the server lists it. */
data class NavItemModel(val typeId: Int, val typeName: String, val urls: String? = null)
