/*
 * Declares the start-advert screen on BaseActivity with StartAdvertVm, plus the injector interface
 * its DI component must implement.
 */
package com.melnodex.tw.modules.start

import com.melnodex.tw.modules.start.vm.StartAdvertVm
import com.melnodex.tw.lib.base.BaseActivity

interface StartAdvertActivityInjector {
    fun injectStartAdvertActivity(activity: StartAdvertActivity)
}

class StartAdvertActivity : BaseActivity<StartAdvertVm>(StartAdvertVm::class.java) {
    /**
     * The cast throws ClassCastException if the component does not implement
     * StartAdvertActivityInjector.
     */
    override fun inject(component: Any) = (component as StartAdvertActivityInjector).injectStartAdvertActivity(this)
}
