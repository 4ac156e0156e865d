/*
 * Shows a poster card for either a VideoModel or a HistoryEntity, mapping both to the same fields
 * before binding. Each bind sets the image, texts and click target, and unbind clears the image
 * request.
 */
package card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.melnodex.tw.R
import com.melnodex.tw.model.history.HistoryEntity
import com.melnodex.tw.model.recommend.VideoModel
import com.melnodex.tw.modules.videodetail.VideoDetailActivity
import image.ImageLoader

/** A video's poster card, or the continue-watching card (a HistoryEntity; vod_id 0: a placeholder). */
class VideoCardPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.grid_item_dvd_poster, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val view = viewHolder.view
        // A HistoryEntity becomes a VideoModel with its null strings turned into empty ones and
        // its section name shown as the remark. Any other item must be a VideoModel, or the cast
        // throws.
        val history = item as? HistoryEntity
        val video = history?.run { VideoModel(vod_id, vod_name.orEmpty(), vod_pic.orEmpty(), video_section_name.orEmpty()) }
            ?: item as VideoModel
        ImageLoader.load(view.findViewById(R.id.iv), video.vod_pic, 6f, 128f, 177f)
        view.findViewById<TextView>(R.id.tv_title).text = video.vod_name
        view.findViewById<TextView>(R.id.tv_remarks).text = video.vod_remarks
        // Only a history card gets the continue label. A video card sets the label to empty so a
        // recycled view loses the old text.
        view.findViewById<TextView>(R.id.tv_name).text = if (history == null) "" else view.context.getString(R.string.main_continue)
        // A vod_id of 0 gets a null listener, so the placeholder opens nothing and loses the
        // listener of its previous bind.
        view.setOnClickListener(if (video.vod_id == 0) null else View.OnClickListener { VideoDetailActivity.start(view.context, video.vod_id) })
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) =
        Glide.with(viewHolder.view).clear(viewHolder.view.findViewById<ImageView>(R.id.iv))
}
