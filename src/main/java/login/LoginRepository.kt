package login

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import user.UserManager

object LoginRepository {
    private val state = MutableStateFlow(false)

    /** Whether somebody is logged in; emits on every change. */
    fun loginState(): StateFlow<Boolean> = state

    fun refreshLoginState() {
        state.value = UserManager.getInstance().isLoggedIn()
    }
}
