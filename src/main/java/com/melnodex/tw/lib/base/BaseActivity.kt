package com.melnodex.tw.lib.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import config.AppConfig
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import login.LoginNavigator

/**
 * Does for every screen what Hilt's generated Hilt_X activity would: builds the activity
 * component, injects the screen through its XInjector once, and makes Hilt's ViewModel factory
 * the default one.
 */
abstract class BaseActivity<VM : BaseViewModel>(private val vmClass: Class<VM>) :
    FragmentActivity(), GeneratedComponentManager<Any> {

    /** Set by AppComponent when the screen is injected. */
    lateinit var appConfig: AppConfig

    private val componentManager by lazy { ActivityComponentManager(this) }

    val viewModel: VM by lazy { ViewModelProvider(this)[vmClass] }

    /** Calls the screen's XInjector with [component]. */
    protected abstract fun inject(component: Any)

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    init {
        // runs in onCreate before the fragments are restored, once per instance
        addOnContextAvailableListener { inject(generatedComponent()) }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel
    }

    override fun onResume() {
        super.onResume()
        LoginNavigator.host = this
    }
}
