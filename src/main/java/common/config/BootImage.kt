package common.config

import android.content.Context
import base.AppContextHolder
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** Where the splash image is cached; SplashActivity shows it at start. */
fun splashImageFile(context: Context): File = File(context.getExternalFilesDir("imgs"), "splash_img.png")

/** Downloads the splash image at [url] into the cache, replacing the cached one. */
fun downloadBootImageToLocal(url: String) {
    val file = splashImageFile(AppContextHolder.context())
    try {
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) return
            file.parentFile?.mkdirs()
            val part = File(file.path + ".part")
            part.outputStream().use { response.body!!.byteStream().copyTo(it) }
            part.renameTo(file)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
