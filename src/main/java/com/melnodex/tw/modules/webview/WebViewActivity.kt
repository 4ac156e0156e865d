/*
 * Declares the web-view screen on BaseActivity with WebViewVm, plus the injector interface its DI
 * component must implement.
 */
package com.melnodex.tw.modules.webview

import com.melnodex.tw.modules.webview.vm.WebViewVm
import com.melnodex.tw.lib.base.BaseActivity

interface WebViewActivityInjector {
    fun injectWebViewActivity(activity: WebViewActivity)
}

class WebViewActivity : BaseActivity<WebViewVm>(WebViewVm::class.java) {
    /**
     * The cast throws ClassCastException if the component does not implement
     * WebViewActivityInjector.
     */
    override fun inject(component: Any) = (component as WebViewActivityInjector).injectWebViewActivity(this)
}
