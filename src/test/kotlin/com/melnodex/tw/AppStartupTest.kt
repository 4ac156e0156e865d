package com.melnodex.tw

import android.os.Looper
import app.di.AppComponent
import app.di.BaseApplication
import app.di.UiUtils
import collection.CollectionFragment
import com.melnodex.tw.app.MainApplication
import com.melnodex.tw.modules.advert.AdvertImgActivity
import com.melnodex.tw.modules.advert.vm.AdvertImgVm
import com.melnodex.tw.modules.historycollection.collection.vm.CollectionVm
import com.melnodex.tw.modules.settings.SettingsActivity
import com.melnodex.tw.modules.settings.vm.SettingsVm
import com.melnodex.tw.modules.start.StartAdvertActivity
import com.melnodex.tw.modules.start.vm.StartAdvertVm
import com.melnodex.tw.modules.type.vm.TypeVm
import com.melnodex.tw.modules.videodetail.full.vm.PlayerFullBottomRateVm
import com.melnodex.tw.modules.webview.WebViewActivity
import com.melnodex.tw.modules.webview.vm.WebViewVm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playerfull.PlayerFullBottomRateFragment
import type.TypeFragment

@RunWith(RobolectricTestRunner::class)
class AppStartupTest {
    @Test
    fun hostBuildsComponentAndInjectsEveryScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        assertTrue((app as BaseApplication).generatedComponent() is AppComponent)
        assertNotNull(UiUtils.getTvApi())
        val screens = listOf(SettingsActivity::class.java to SettingsVm::class.java, WebViewActivity::class.java to WebViewVm::class.java,
            AdvertImgActivity::class.java to AdvertImgVm::class.java, StartAdvertActivity::class.java to StartAdvertVm::class.java)
        val activities = screens.map { (screen, vm) ->
            Robolectric.buildActivity(screen).setup().get().also { assertEquals(vm, it.viewModel.javaClass) }
        }
        activities.forEach { assertSame(activities[0].appConfig, it.appConfig) }
        val host = activities[0]
        val pages = listOf(CollectionFragment() to CollectionVm::class.java, TypeFragment.of("电影") to TypeVm::class.java,
            PlayerFullBottomRateFragment() to PlayerFullBottomRateVm::class.java)
        pages.forEach { (page, _) -> host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow() }
        shadowOf(Looper.getMainLooper()).idle()
        pages.forEach { (page, vm) -> assertEquals(vm, page.viewModel.javaClass) }
    }
}
