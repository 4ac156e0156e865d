package base

import android.app.Application
import android.content.Context

/** The application; keeps its context for code that has no other. */
abstract class AppContextHolder : Application() {
    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: Application

        @JvmStatic
        fun context(): Context = app
    }
}
