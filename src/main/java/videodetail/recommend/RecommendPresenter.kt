/*
 * Binds recommended videos to poster grid items, loading the picture into the poster and filling
 * the title, remarks and name text. Views are inflated with a context taken from the first parent
 * and cached for later items.
 */
package videodetail.recommend

import androidx.leanback.widget.Presenter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.melnodex.tw.R
import com.melnodex.tw.model.videodetailnormal.VideoRecommendDataModel
import image.ImageLoader

class RecommendPresenter : Presenter() {

    /** Bind data to the view holder. */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        val recommendItem = item as VideoRecommendDataModel
        val holder = viewHolder as RecommendViewHolder

        // The view fields are nullable, so the !! calls throw if the layout lacks any of these
        // ids.
        ImageLoader.load(holder.poster!!, recommendItem.vod_pic, 8f, 128f, 177f)
        holder.title!!.text = recommendItem.vod_name
        holder.remarks!!.text = recommendItem.vod_remarks
        // Both the title and the name show vod_name.
        holder.name!!.text = recommendItem.vod_name
    }

    /**
     * Called when implementations need to create a new view holder to represent an item.
     */
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // Only the first parent's context is kept and is reused for all later inflation.
        if (context == null) {
            context = parent.context
        }
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.grid_item_dvd_poster, parent, false)
        return RecommendViewHolder(view)
    }

    /** Unbind data to the view holder. */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {}

    private var context: Context? = null

    /**
     * Each view is looked up once per inflated item and may be null if its id is missing.
     */
    class RecommendViewHolder(view: View) : Presenter.ViewHolder(view) {
        val poster: ImageView? = view.findViewById(R.id.iv)
        val title: TextView? = view.findViewById(R.id.tv_title)
        val remarks: TextView? = view.findViewById(R.id.tv_remarks)
        val name: TextView? = view.findViewById(R.id.tv_name)
    }
}
