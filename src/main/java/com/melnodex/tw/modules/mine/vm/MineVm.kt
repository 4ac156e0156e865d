/*
 * Backs the mine screen. initData starts two independent coroutines: one checks the session with
 * getUserInfo and logs out on failure, the other loads up to three history entries. refreshHistory
 * reloads only the history. Both history paths publish a MineHistoryCollectionLoadFinishModel
 * through historyCollectionLiveData, so observers see whichever load finishes last.
 */
package com.melnodex.tw.modules.mine.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.UiUtils
import com.melnodex.tw.lib.base.BaseViewModel
import com.melnodex.tw.model.mine.MineHistoryCollectionLoadFinishModel
import com.tencent.mmkv.MMKV
import app.history.helper.HistoryHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import login.LoginNavigator
import request.RequestRunner
import user.UserManager

/**
 * 功能：我的页面ViewModel类
 */
class MineVm : BaseViewModel() {

    val historyCollectionLiveData = MutableLiveData<MineHistoryCollectionLoadFinishModel>()

    // 获取接口数据
    fun initData() {
        // 1、检查token是否有效
        viewModelScope.launch {
            val userInfo = RequestRunner.execute {
                UiUtils.getTvApi().getUserInfo()
            }
            // Any unsuccessful result leads to logout: the user is cleared, both saved keys are
            // removed and login opens. The history coroutine runs separately and may still
            // publish.
            if (!userInfo.isSuccess) {
                UserManager.getInstance().logout()
                MMKV.defaultMMKV().remove("last_user_info")
                MMKV.defaultMMKV().remove("last_login_token")
                LoginNavigator.toLogin()
            }
        }

        // 2、获取最近三条历史记录
        viewModelScope.launch {
            val ret = HistoryHelper.listWithLimit(3)
            val model = MineHistoryCollectionLoadFinishModel().apply {
                // On failure historyList is left unassigned, whereas refreshHistory sets it to an
                // empty list.
                if (ret.isSuccess) historyList = ret.data ?: emptyList()
            }
            // viewModelScope dispatches on the main thread, so value can be set directly rather
            // than through postValue.
            historyCollectionLiveData.value = model
        }
    }

    /**
     * Tracks only the latest refreshHistory job. initData's history load is not held here, so it
     * is never cancelled by a refresh.
     */
    private var reload: Job? = null

    //刷新历史记录
    fun refreshHistory() {
        // A newer reload replaces one still running, so that an older answer can't come last.
        reload?.cancel()
        reload = viewModelScope.launch {
            val ret = HistoryHelper.listWithLimit(3)
            val model = MineHistoryCollectionLoadFinishModel().apply {
                historyList = if (ret.isSuccess) ret.data ?: emptyList() else emptyList()
            }
            historyCollectionLiveData.value = model
        }
    }
}
