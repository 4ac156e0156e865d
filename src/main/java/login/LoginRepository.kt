package login

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import user.UserManager

object LoginRepository {
    private val state = MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST).apply { tryEmit(false) }

    /** Whether somebody is logged in; emits on every refresh, also when it is unchanged, and keeps the last. */
    fun loginState(): SharedFlow<Boolean> = state

    fun refreshLoginState() {
        state.tryEmit(UserManager.getInstance().isLoggedIn())
    }
}
