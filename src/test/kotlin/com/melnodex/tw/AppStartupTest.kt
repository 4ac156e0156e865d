/*
 * A Robolectric test that the application starts with its Hilt component and that every screen and
 * page can be built and injected. It sets up each activity, lets the main activity create its tab
 * pages and adds the other pages to the settings activity. After idling the main looper, it checks
 * for eleven distinct page classes. It also checks that all activities share one app config and
 * that activities and pages use Hilt's ViewModel factory.
 */
package com.melnodex.tw

import android.os.Looper
import app.di.AppComponent
import app.di.BaseApplication
import app.di.UiUtils
import collection.CollectionFragment
import com.melnodex.tw.app.MainApplication
import com.melnodex.tw.lib.base.BaseActivity
import com.melnodex.tw.modules.advert.AdvertImgActivity
import com.melnodex.tw.modules.historycollection.HistoryCollectionActivity
import com.melnodex.tw.modules.main.MainActivity
import com.melnodex.tw.modules.search.SearchActivity
import com.melnodex.tw.modules.settings.SettingsActivity
import com.melnodex.tw.modules.splash.SplashActivity
import com.melnodex.tw.modules.start.StartAdvertActivity
import com.melnodex.tw.modules.videodetail.VideoDetailActivity
import com.melnodex.tw.modules.webview.WebViewActivity
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import loginreg.LoginFragment
import loginreg.RegFragment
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
import playerfull.PlayerFullBottomPlayerFragment
import playerfull.PlayerFullBottomRateFragment
import playerfull.PlayerFullBottomSectionFragment
import search.SearchFragment
import type.TypeFragment
import ui.recommend.BaseFragment

@RunWith(RobolectricTestRunner::class)
class AppStartupTest {
    @Test
    fun hostBuildsComponentAndInjectsEveryScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        assertTrue((app as BaseApplication).generatedComponent() is AppComponent)
        // The TV API must be available from the app component before any screen is started.
        assertNotNull(UiUtils.getTvApi())
        val activities = listOf(SplashActivity::class.java, MainActivity::class.java, SearchActivity::class.java,
            VideoDetailActivity::class.java, HistoryCollectionActivity::class.java, SettingsActivity::class.java,
            WebViewActivity::class.java, AdvertImgActivity::class.java, StartAdvertActivity::class.java)
            .map { Robolectric.buildActivity(it).setup().get() as BaseActivity<*> }
        // the main screen makes the mine and recommend pages, the history list its page; the rest go on a host
        (activities[1] as MainActivity).apply { selectTab(0); selectTab(1) }
        // These eight pages go onto activities[5], the settings activity. commitNow attaches each
        // page and creates its view at once. TypeFragment.of supplies the name argument that its
        // onViewCreated reads.
        listOf(LoginFragment(), RegFragment(), SearchFragment(), CollectionFragment(), TypeFragment.of("电影"),
            PlayerFullBottomPlayerFragment(), PlayerFullBottomRateFragment(), PlayerFullBottomSectionFragment())
            .forEach { activities[5].supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        // Idling runs pending main-looper work before the fragments are collected.
        shadowOf(Looper.getMainLooper()).idle()
        val pages = activities.flatMap { it.supportFragmentManager.fragments }.filterIsInstance<BaseFragment<*, *>>()
        // Eleven classes means the eight added here plus three made by the screens. Counting
        // classes rather than instances ignores a page that exists twice.
        assertEquals(11, pages.map { it.javaClass }.toSet().size)
        activities.forEach {
            // assertSame requires one shared appConfig instance across activities, not merely
            // equal ones.
            assertSame(activities[0].appConfig, it.appConfig)
            assertTrue(it.defaultViewModelProviderFactory is HiltViewModelFactory)
        }
        // Pages get HiltViewModelFactory through BaseFragment's getDefaultViewModelProviderFactory
        // override.
        pages.forEach { assertTrue(it.defaultViewModelProviderFactory is HiltViewModelFactory) }
    }
}
