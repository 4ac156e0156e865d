/*
 * Keeps one app-wide AppConfigModel in memory. It starts as a default instance until
 * refreshAppConfig replaces it with fetched data, and the flag checks read whichever instance is
 * current at call time.
 */
package common.config

import app.di.UiUtils.getTvApi
import base.AppContextHolder
import com.melnodex.tw.model.common.AppConfigModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import android.text.TextUtils
import util.CoroutineHelper
import java.io.File

object BusinessConfigHelper {
    private var appConfig = AppConfigModel()

    fun getAppConfig(): AppConfigModel {
        return appConfig
    }

    fun isHistoryEnabled(): Boolean {
        return appConfig.history_config.type == "1" //1-开启历史记录
    }

    suspend fun refreshAppConfig() {
        val appConfigResponse =
            CoroutineHelper.runIo {
                getTvApi().fetchAppConfig()
            }
        // Null response data leaves both the previous config and the cached splash file untouched.
        appConfigResponse.data?.let {
            appConfig = it
            // An empty splash URL deletes the cached splash_img.png under the external imgs
            // directory; otherwise the download starts in GlobalScope, so this suspend function
            // returns without waiting for it.
            if (TextUtils.isEmpty(appConfig.img_config.splash_img)) {
                val file = File(AppContextHolder.context().getExternalFilesDir("imgs"), "/splash_img.png")
                if (file.exists()) {
                    file.delete()
                }
            } else {
                val url = appConfig.img_config.splash_img
                GlobalScope.launch {
                    downloadBootImageToLocal(url)
                }
            }
        }
    }

    fun isRegistrationActive(): Boolean {
        return  appConfig.reg_config.active_reg_status == "1"  //1-开启
    }
}
