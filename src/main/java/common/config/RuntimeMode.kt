package common.config

import com.tencent.mmkv.MMKV
import user.UserManager

object RuntimeMode {
    /**
     * Whether the server keeps this user's history (the setting "runtime_remote", on by default)
     * or only the local database does.
     */
    fun isRemote(): Boolean = MMKV.defaultMMKV().getBoolean("runtime_remote", true)

    fun userId(): Int = UserManager.getInstance().getUser().user_id
}
