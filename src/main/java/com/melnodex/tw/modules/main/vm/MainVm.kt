package com.melnodex.tw.modules.main.vm

import activity.ActivityHelper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.UiUtils
import app.history.helper.HistoryHelper
import com.melnodex.tw.lib.base.BaseViewModel
import com.melnodex.tw.model.main.model.NavItemModel
import com.melnodex.tw.model.main.model.NavModel
import common.config.BusinessConfigHelper
import feature.FeatureHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reset.ErrorReset
import startup.StartupChecker

/**
 * 首页 ViewModel。
 *
 * 管理分类导航列表和当前选中 Tab 状态。
 * 提供异常数据清理、业务配置刷新、启动检查和离线历史同步。
 */
class MainVm : BaseViewModel() {
    /** 顶级分类导航 Tab 列表（LiveData 供 UI 观察） */
    val navItems = MutableLiveData<List<NavModel>>()
    /** 当前选中的分类 Tab 索引 */
    var currentTab: Int = 1

    /**
     * 加载导航 Tab：先放入固定的"我的"和"推荐"，再追加接口返回的分类。
     */
    private suspend fun initNav() {
        // Each call builds a fresh list, so the fixed tabs always sit at index 0 (id -2) and index
        // 1 (id -1), and fetched channels start at index 2.
        val internalTabs = mutableListOf<NavModel>()
        internalTabs.add(NavModel(-2, "我的"))
        internalTabs.add(NavModel(-1, "推荐"))
        request(
            { UiUtils.tvApi.fetchNavItems() },
            { res ->
                val data = res.data
                // A 200 answer with an empty or null list also takes this branch, so only the two
                // fixed tabs are published.
                if (data.isNullOrEmpty() || res.code != 200) {
                    append(internalTabs, data)
                    // currentTab starts at 1, so this runs only after a negative value was set
                    // elsewhere; 0.coerceAtMost(1) gives 0, selecting the first fixed tab.
                    if (currentTab < 0) currentTab = 0.coerceAtMost(internalTabs.size - 1)
                } else {
                    data.forEachIndexed { index, channel ->
                        val navModel = NavModel(channel.typeId, channel.typeName, null)
                        navModel.setChannelModel(channel.urls)
                        internalTabs.add(navModel)
                        // With a negative currentTab, the first channel is selected: after adding
                        // it the list holds 3 tabs, so currentTab becomes 2.
                        if (index == 0 && currentTab < 0) currentTab = internalTabs.size - 1
                    }
                    if (currentTab < 0) currentTab = 1.coerceAtMost(internalTabs.size - 1)
                    // Published once after the loop, so observers get the complete list in one
                    // update.
                    navItems.value = internalTabs
                }
            },
            isListResponse = true,
        )

    }

    /** Shows the fixed tabs of a failed load; the channels of a failed answer are not shown. */
    private fun append(tabs: List<NavModel>, channels: List<NavItemModel>?) {
        navItems.value = tabs
    }

    /**
     * 异常数据检查 + 业务配置刷新。
     *
     * 1. ErrorReset 清理异常数据
     * 2. 刷新业务配置
     * 3. 加载分类导航列表
     */
    fun errorResetInit() {
        // The steps run in order in one coroutine: cleanup finishes before the config refresh, and
        // both finish before the tabs load.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                ErrorReset.reset()
            }
            withContext(Dispatchers.IO) {
                BusinessConfigHelper.refreshAppConfig()
            }
            initNav()
        }
    }

    /**
     * 初始化主 Activity 所需的各项后台任务：
     * - 加载分类导航列表
     * - 执行启动检查（未通过时交给 ActivityHelper 处理）
     * - 在 IO 线程同步离线历史记录并刷新功能配置
     */
    fun init(activity: com.melnodex.tw.modules.main.MainActivity) {
        // The three launches below are independent, with no order between the tab load, the
        // startup check and the IO work.
        viewModelScope.launch {
            initNav()
        }
        viewModelScope.launch {
            if (!StartupChecker.check(activity)) {
                ActivityHelper.init(activity)
            }
        }
        // Offline history sync completes before the feature refresh starts, both off the main
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            HistoryHelper.syncOfflineHistory()
            FeatureHelper.refresh()
        }
    }
}
