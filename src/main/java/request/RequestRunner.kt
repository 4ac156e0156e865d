package request

import com.melnodex.tw.model.common.BaseResponse

object RequestRunner {
    /** Runs a server call; a call that throws (no server, bad answer) gives a failed response. */
    suspend fun <T> execute(call: suspend () -> BaseResponse<T>): BaseResponse<T> {
        return try {
            call()
        } catch (e: Exception) {
            BaseResponse(-1, e.message ?: e.javaClass.simpleName)
        }
    }
}
