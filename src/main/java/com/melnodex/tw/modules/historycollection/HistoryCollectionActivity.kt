/*
 * A screen that hosts HistoryFragment in the window's content view and uses HistoryCollectionVm as
 * its view model.
 */
package com.melnodex.tw.modules.historycollection

import android.os.Bundle
import com.melnodex.tw.modules.historycollection.vm.HistoryCollectionVm
import com.melnodex.tw.lib.base.BaseActivity
import history.HistoryFragment

interface HistoryCollectionActivityInjector {
    fun injectHistoryCollectionActivity(activity: HistoryCollectionActivity)
}

class HistoryCollectionActivity : BaseActivity<HistoryCollectionVm>(HistoryCollectionVm::class.java) {
    override fun inject(component: Any) = (component as HistoryCollectionActivityInjector).injectHistoryCollectionActivity(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, the fragment manager restores the HistoryFragment already added, so
        // adding it again here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, HistoryFragment()).commit()
        }
    }
}
