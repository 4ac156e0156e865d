package com.melnodex.tw

import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.TvStubServer

/** A test class that runs against a fresh server stand-in; the app finds it through tv.api.base.url. */
@RunWith(RobolectricTestRunner::class)
abstract class WithServer {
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
