package com.melnodex.tw.modules.historycollection

import com.melnodex.tw.modules.historycollection.vm.HistoryCollectionVm
import com.melnodex.tw.lib.base.BaseActivity

interface HistoryCollectionActivityInjector {
    fun injectHistoryCollectionActivity(activity: HistoryCollectionActivity)
}

class HistoryCollectionActivity : BaseActivity<HistoryCollectionVm>(HistoryCollectionVm::class.java) {
    override fun inject(component: Any) = (component as HistoryCollectionActivityInjector).injectHistoryCollectionActivity(this)
}
