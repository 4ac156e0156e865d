package com.melnodex.tw.lib.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melnodex.tw.model.common.BaseResponse
import request.RequestRunner

open class BaseViewModel : ViewModel() {
    val uiState = UiState()

    /**
     * Runs a server call and hands its response to [onResult] when it succeeded. A list response
     * reaches [onResult] on failure too, so its page can still show its fixed items.
     */
    protected suspend fun <T> request(
        call: suspend () -> BaseResponse<T>,
        onResult: (BaseResponse<T>) -> Unit,
        isListResponse: Boolean = false,
    ) {
        val response = RequestRunner.execute(call)
        if (response.isSuccess || isListResponse) onResult(response)
    }

    class UiState {
        /** Set (to null) each time a page's load has finished; reset when a load starts. */
        val loadFinishEvent = MutableLiveData<Any?>()
    }
}
