/*
 * Binds cards on the grid_item_dvd_poster layout. A HistoryEntity fills the title, section name
 * and poster and opens VideoDetailActivity on click, while any other item shows only the
 * more-history title and opens HistoryCollectionActivity. The long-click handler is optional and
 * is set for records only. onUnbindViewHolder clears what a record bind leaves behind.
 */
package history

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.melnodex.tw.R
import com.melnodex.tw.model.history.HistoryEntity
import com.melnodex.tw.modules.historycollection.HistoryCollectionActivity
import com.melnodex.tw.modules.videodetail.VideoDetailActivity
import image.ImageLoader

/**
 * History cards: a watch record opens its video, any other item is the "more history" card.
 * [onLongClick] gets a record's long click (the history list removes it).
 */
class MineHistoryPresenter(
    private val activity: Activity,
    private val onLongClick: ((HistoryEntity) -> Unit)? = null,
) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.grid_item_dvd_poster, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val view = viewHolder.view
        val title = view.findViewById<TextView>(R.id.tv_title)
        if (item is HistoryEntity) {
            title.text = item.vod_name
            view.findViewById<TextView>(R.id.tv_remarks).text = item.video_section_name
            // Loads the poster at 128 x 177 dp with 4 dp corners; at density 2 that is 256 x 354
            // pixels with 8 px corners.
            ImageLoader.load(view.findViewById(R.id.iv), item.vod_pic, 4f, 128f, 177f)
            view.setOnClickListener { VideoDetailActivity.start(activity, item.vod_id) }
            // Returning true consumes the long click, so the ordinary click does not fire as well.
            if (onLongClick != null) view.setOnLongClickListener { onLongClick.invoke(item); true }
        } else {
            title.setText(R.string.mine_more_history)
            // Each bind replaces the click listener, so a recycled record card never opens its old
            // video.
            view.setOnClickListener { activity.startActivity(Intent(activity, HistoryCollectionActivity::class.java)) }
        }
    }

    // a recycled card may next show the "more history" card
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val view = viewHolder.view
        // Clearing the Glide request keeps a late poster load from landing in a reused card.
        Glide.with(view).clear(view.findViewById<ImageView>(R.id.iv))
        view.findViewById<TextView>(R.id.tv_remarks).text = null
        // The click listener is left as it is, because every bind sets a new one.
        view.setOnLongClickListener(null)
    }
}
