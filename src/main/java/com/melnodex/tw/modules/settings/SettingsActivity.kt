/*
 * Declares the settings screen on BaseActivity with SettingsVm, plus the injector interface its DI
 * component must implement.
 */
package com.melnodex.tw.modules.settings

import com.melnodex.tw.modules.settings.vm.SettingsVm
import com.melnodex.tw.lib.base.BaseActivity

interface SettingsActivityInjector {
    fun injectSettingsActivity(activity: SettingsActivity)
}

class SettingsActivity : BaseActivity<SettingsVm>(SettingsVm::class.java) {
    /**
     * The cast throws ClassCastException if the component does not implement
     * SettingsActivityInjector.
     */
    override fun inject(component: Any) = (component as SettingsActivityInjector).injectSettingsActivity(this)
}
