package com.melnodex.tw.modules.main

import android.net.Uri
import android.view.View
import com.melnodex.tw.lib.base.BaseActivity
import com.melnodex.tw.modules.main.vm.MainVm
import listener.OnFragmentInteractionListener
import title.TitleUriHandler

interface MainActivityInjector {
    fun injectMainActivity(activity: MainActivity)
}

class MainActivity : BaseActivity<MainVm>(MainVm::class.java), OnFragmentInteractionListener, TitleUriHandler {
    lateinit var focusView: View

    override fun inject(component: Any) = (component as MainActivityInjector).injectMainActivity(this)

    fun getNavView(): View = focusView

    fun selectTab(position: Int) {
    }

    override fun handleUri(uri: Uri) {
    }

    override fun onFragmentInteraction(uri: Uri) = handleUri(uri)
}
