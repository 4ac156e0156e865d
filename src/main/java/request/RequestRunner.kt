package request

import com.melnodex.tw.model.common.BaseResponse
import kotlinx.coroutines.CancellationException

object RequestRunner {
    /**
     * Runs a server call; a call that throws (no server, bad answer) gives a failed response. A
     * cancelled caller is no failed call: its cancellation goes on.
     */
    suspend fun <T> execute(call: suspend () -> BaseResponse<T>): BaseResponse<T> {
        return try {
            call()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(-1, e.message ?: e.javaClass.simpleName)
        }
    }
}
