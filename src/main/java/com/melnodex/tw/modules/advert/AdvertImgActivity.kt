/*
 * A screen that uses AdvertImgVm. It is injected through a component that must implement
 * AdvertImgActivityInjector, or the cast throws.
 */
package com.melnodex.tw.modules.advert

import com.melnodex.tw.modules.advert.vm.AdvertImgVm
import com.melnodex.tw.lib.base.BaseActivity

interface AdvertImgActivityInjector {
    fun injectAdvertImgActivity(activity: AdvertImgActivity)
}

class AdvertImgActivity : BaseActivity<AdvertImgVm>(AdvertImgVm::class.java) {
    override fun inject(component: Any) = (component as AdvertImgActivityInjector).injectAdvertImgActivity(this)
}
