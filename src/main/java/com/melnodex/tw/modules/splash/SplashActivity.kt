package com.melnodex.tw.modules.splash

import com.melnodex.tw.modules.splash.vm.SplashVm
import com.melnodex.tw.lib.base.BaseActivity

interface SplashActivityInjector {
    fun injectSplashActivity(activity: SplashActivity)
}

class SplashActivity : BaseActivity<SplashVm>(SplashVm::class.java) {
    override fun inject(component: Any) = (component as SplashActivityInjector).injectSplashActivity(this)
}
