package util

import com.melnodex.tw.model.common.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import request.RequestRunner

object CoroutineHelper {
    /** Runs a server call on Dispatchers.IO; a call that fails gives a failed response. */
    suspend fun <T> runIo(call: suspend () -> BaseResponse<T>): BaseResponse<T> =
        withContext(Dispatchers.IO) { RequestRunner.execute(call) }
}
