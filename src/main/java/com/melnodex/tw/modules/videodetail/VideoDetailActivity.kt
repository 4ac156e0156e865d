package com.melnodex.tw.modules.videodetail

import android.content.Context
import android.content.Intent
import com.melnodex.tw.lib.base.BaseActivity
import com.melnodex.tw.modules.videodetail.vm.VideoDetailVm

interface VideoDetailActivityInjector {
    fun injectVideoDetailActivity(activity: VideoDetailActivity)
}

class VideoDetailActivity : BaseActivity<VideoDetailVm>(VideoDetailVm::class.java) {
    override fun inject(component: Any) = (component as VideoDetailActivityInjector).injectVideoDetailActivity(this)

    companion object {
        fun start(context: Context, vodId: Int) {
            context.startActivity(Intent(context, VideoDetailActivity::class.java).putExtra("vod_id", vodId))
        }
    }
}
