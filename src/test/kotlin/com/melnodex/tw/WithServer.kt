package com.melnodex.tw

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import app.di.TvApi
import app.di.UiUtils
import common.config.BusinessConfigHelper
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.TvStubServer
import user.UserManager

/** A test class that runs against a fresh server stand-in; the app finds it through tv.api.base.url. */
@RunWith(RobolectricTestRunner::class)
abstract class WithServer {
    /** The catalog's user logs in. */
    fun login() = UserManager.getInstance().login(runBlocking { UiUtils.getTvApi().login("demo", "123456") }.data!!)

    fun useServer(url: String) {
        UiUtils.tvApi = Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build().create(TvApi::class.java)
    }

    /** Refreshes the app config from a server that answers [config]; the app then talks to the stand-in again. */
    fun configFrom(config: String) = MockWebServer().use {
        it.enqueue(MockResponse().setBody("""{"code":200,"data":$config}"""))
        val api = UiUtils.getTvApi()
        useServer(it.url("/").toString())
        runBlocking { BusinessConfigHelper.refreshAppConfig() }
        UiUtils.tvApi = api
    }

    /** Presses [codes] on the remote: each key goes through the window's input stages. */
    fun press(activity: Activity, vararg codes: Int) = codes.forEach { code ->
        val now = SystemClock.uptimeMillis()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            activity.window.decorView.viewRootImpl.dispatchInputEvent(KeyEvent(now, now, action, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD))
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    companion object {
        lateinit var server: TvStubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = TvStubServer()
            System.setProperty("tv.api.base.url", server.start(System.getProperty("port", "0").toInt()))
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}
