package feature

import com.tencent.mmkv.MMKV
import common.config.BusinessConfigHelper

/** Feature switches, kept from the latest business config. */
object FeatureHelper {
    fun refresh() {
        MMKV.defaultMMKV()
            .putBoolean("feature_history", BusinessConfigHelper.isHistoryEnabled())
            .putBoolean("feature_register", BusinessConfigHelper.isRegistrationActive())
    }
}
