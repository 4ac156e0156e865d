package com.melnodex.tw.model.common

/**
 * The server's answer shape. The server marks success with 200; local results are wrapped with 1.
 */
data class BaseResponse<T>(val code: Int, val msg: String, val data: T? = null) {
    val isSuccess: Boolean
        get() = code == 200 || code == 1
}
