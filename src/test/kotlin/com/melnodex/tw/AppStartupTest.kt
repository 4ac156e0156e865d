package com.melnodex.tw

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.di.AppComponent
import app.di.BaseApplication
import com.melnodex.tw.app.MainApplication
import com.melnodex.tw.lib.base.BaseActivity
import com.melnodex.tw.modules.settings.SettingsActivity
import com.melnodex.tw.modules.settings.vm.SettingsVm
import com.melnodex.tw.modules.webview.WebViewActivity
import com.melnodex.tw.modules.webview.vm.WebViewVm
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartupTest {
    @Test
    fun hostBuildsComponentAndInjectsEveryActivity() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        assertTrue((app as BaseApplication).generatedComponent() is AppComponent)
        val a = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val b = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(a.appConfig, b.appConfig)
        assertTrue(a.viewModel is SettingsVm)
        assertTrue(b.viewModel is WebViewVm)
        assertNotNull(app_tvApi())
    }

    private fun app_tvApi() = app.di.UiUtils.tvApi
}
