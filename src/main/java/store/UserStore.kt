package store

import app.di.UiUtils
import request.RequestRunner
import user.UserManager

object UserStore {
    /** Fetches the logged-in user's info from the server into the session. */
    suspend fun refreshUserInfo() {
        if (!UserManager.getInstance().isLoggedIn()) return
        val response = RequestRunner.execute { UiUtils.getTvApi().getUserInfo() }
        val info = response.data
        if (response.isSuccess && info != null) UserManager.getInstance().setUser(info)
    }
}
