package com.melnodex.tw.app

import app.di.BaseApplication
import app.di.TvApi
import app.di.UiUtils
import com.melnodex.tw.R
import com.melnodex.tw.common.db.DatabaseHolder
import com.tencent.mmkv.MMKV
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import user.UserManager

/** The program's start: the host creates it before any screen. */
class MainApplication : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        DatabaseHolder.init(this)
        UserManager.getInstance().restore()
        // the server's address is a setting; the system property lets a run point it elsewhere
        val baseUrl = System.getProperty("tv.api.base.url") ?: getString(R.string.tv_api_base_url)
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = UserManager.getInstance().token()
            val request = chain.request().newBuilder()
            if (token != null) request.header("token", token)
            chain.proceed(request.build())
        }.build()
        UiUtils.tvApi = Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(TvApi::class.java)
    }
}
