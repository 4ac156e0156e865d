/*
 * Hides the presenter's process bar from any coroutine by running the hide on the main dispatcher.
 */
package videodetail.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 自动隐藏 ProcessBar 定时器
 * */
internal class AutoHideProcessBarTimer(
    private val presenter: VideoDetailPlayerColumnPresenter
) {
    suspend fun autoHide() {
        // autoHide suspends until the main thread has finished the hide.
        withContext(Dispatchers.Main) {
            presenter.hideProcessBar()
        }
    }
}
