/*
 * onCreate checks the file from splashImageFile. If it exists, the file is decoded into a
 * centre-cropped ImageView and toMain is posted on the decor view 2000 ms later; otherwise toMain
 * runs at once.
 */
package com.melnodex.tw.modules.splash

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import com.melnodex.tw.lib.base.BaseActivity
import com.melnodex.tw.modules.main.MainActivity
import com.melnodex.tw.modules.splash.vm.SplashVm
import common.config.splashImageFile

interface SplashActivityInjector {
    fun injectSplashActivity(activity: SplashActivity)
}

/** The launcher: the cached splash image for a moment, if there is one, then the main screen. */
class SplashActivity : BaseActivity<SplashVm>(SplashVm::class.java) {
    override fun inject(component: Any) = (component as SplashActivityInjector).injectSplashActivity(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = splashImageFile(this)
        if (image.exists()) {
            setContentView(ImageView(this).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                // If the file cannot be decoded, decodeFile returns null and the screen stays
                // blank for the two seconds.
                setImageBitmap(BitmapFactory.decodeFile(image.path))
            })
            // Posting on the decor view runs toMain on the main thread after 2000 ms, which is how
            // long the image stays.
            window.decorView.postDelayed(::toMain, 2000)
        } else {
            toMain()
        }
    }

    private fun toMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // finish takes the splash off the back stack, so Back from the main screen does not return
        // here.
        finish()
    }
}
