/*
 * Binds the video detail player area to the detail response and gives the screen access to its
 * progress bar. Each bind resets the loading, error and no-permission views, then shows at most
 * one of them according to the response code. The presenter remembers the bound holder for
 * showProcessBar, setProgress and hideProcessBar, and unbind clears it. While no view is bound,
 * those three calls do nothing.
 */
package videodetail.player

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.melnodex.tw.R
import com.melnodex.tw.model.common.BaseResponse
import com.melnodex.tw.model.videodetailnormal.VideoDetailModel
import com.melnodex.tw.modules.videodetail.normal.widget.PlayerBottomBar
import com.melnodex.tw.modules.videodetail.normal.widget.PlayerErrorView
import com.melnodex.tw.modules.videodetail.normal.widget.PlayerLoadingView
import com.melnodex.tw.modules.videodetail.normal.widget.PlayerNoPermissionView
import com.melnodex.tw.modules.videodetail.vm.VideoDetailVm
import login.LoginNavigator

/** The player area: the normal player's controls and the title; its item is the detail load (VideoDetailVm.detail). */
class VideoDetailPlayerColumnPresenter(private val vm: VideoDetailVm, private val activity: Activity) : Presenter() {
    /**
     * Holds the last bound holder; a later bind replaces it.
     */
    private var holder: PlayerViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val h = PlayerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_video_detail_player, parent, false))
        // The listeners do not depend on the item, so they are set once when the holder is
        // created.
        h.error.setRetryListener { vm.load() }
        h.error.setCancelListener { activity.finish() }
        h.noPermission.setActionListener { LoginNavigator.toLogin() }
        return h
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val h = viewHolder as PlayerViewHolder
        @Suppress("UNCHECKED_CAST") val response = item as BaseResponse<VideoDetailModel>
        holder = h
        h.title.text = response.data?.vod?.vod_name
        // All three overlays are hidden first, so a rebind with a new response shows none of the
        // previous state.
        h.loading.hideLoading()
        h.error.hideError()
        h.noPermission.hideMessage()
        // Order decides the overlay: code 0 shows loading, and codes 2 and 1025 show the
        // permission message. Both checks come before the isSuccess check, so code 1025 never
        // shows the error view. Any other code with isSuccess true shows no overlay.
        when {
            response.code == 0 -> h.loading.showLoading()
            response.code == 2 || response.code == 1025 -> h.noPermission.showPermissionMessage(response.code, "")
            !response.isSuccess -> h.error.showError()
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        holder = null
    }

    fun showProcessBar() {
        holder?.bottomBar?.visibility = View.VISIBLE
    }

    fun setProgress(position: Long, duration: Long) {
        holder?.bottomBar?.setPlayProgress(position, duration)
    }

    fun hideProcessBar() {
        holder?.bottomBar?.visibility = View.GONE
    }

    class PlayerViewHolder(view: View) : ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.video_detail_title)
        val bottomBar: PlayerBottomBar = view.findViewById(R.id.video_detail_bottom_bar)
        val loading: PlayerLoadingView = view.findViewById(R.id.video_detail_loading)
        val error: PlayerErrorView = view.findViewById(R.id.video_detail_error)
        val noPermission: PlayerNoPermissionView = view.findViewById(R.id.video_detail_no_permission)
    }
}
