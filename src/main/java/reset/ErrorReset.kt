package reset

import com.google.gson.Gson
import com.melnodex.tw.model.user.UserInfo
import com.tencent.mmkv.MMKV

/** Clears stored data that can't be used. */
object ErrorReset {
    /** A stored login is a token with its user; a half or unreadable one is removed. */
    fun reset() {
        val mmkv = MMKV.defaultMMKV()
        val token = mmkv.getString("last_login_token", null)
        val user = try {
            mmkv.getString("last_user_info", null)?.let { Gson().fromJson(it, UserInfo::class.java) }
        } catch (e: Exception) {
            null
        }
        if (token.isNullOrEmpty() != (user == null)) {
            mmkv.remove("last_login_token")
            mmkv.remove("last_user_info")
        }
    }
}
