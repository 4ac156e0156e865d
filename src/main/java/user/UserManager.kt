package user

import com.google.gson.Gson
import com.melnodex.tw.model.user.LoginModel
import com.melnodex.tw.model.user.UserInfo
import com.tencent.mmkv.MMKV
import login.LoginRepository
import repository.UserInfoRepository

/**
 * The session: the logged-in user and the token. A login is kept in MMKV as last_login_token and
 * last_user_info, and restored from there when the app starts.
 */
class UserManager private constructor() {
    private var token: String? = null
    private var user: UserInfo? = null

    fun token(): String? = token

    fun isLoggedIn(): Boolean = !token.isNullOrEmpty()

    /** The logged-in user; an empty one when nobody is. */
    fun getUser(): UserInfo = user ?: UserInfo()

    fun restore() {
        val mmkv = MMKV.defaultMMKV()
        token = mmkv.getString("last_login_token", null)
        user = mmkv.getString("last_user_info", null)?.let { Gson().fromJson(it, UserInfo::class.java) }
        LoginRepository.refreshLoginState()
    }

    fun login(model: LoginModel) {
        token = model.token
        MMKV.defaultMMKV().putString("last_login_token", model.token)
        setUser(model.user)
        LoginRepository.refreshLoginState()
        UserInfoRepository.bind()
    }

    fun setUser(info: UserInfo) {
        user = info
        MMKV.defaultMMKV().putString("last_user_info", Gson().toJson(info))
    }

    /** Ends the session in memory; the stored keys are for the caller to remove. */
    fun logout() {
        token = null
        user = null
        LoginRepository.refreshLoginState()
        UserInfoRepository.refresh()
    }

    companion object {
        private val instance = UserManager()

        @JvmStatic
        fun getInstance(): UserManager = instance
    }
}
