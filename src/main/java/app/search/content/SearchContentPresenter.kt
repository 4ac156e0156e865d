/*
 * This Leanback presenter inflates one search result card and fills it from a
 * SearchContentVideoDataModel with a poster, a name and remarks. Every item passed to
 * onBindViewHolder must be that model, and every holder must be a ContentViewHolder, because both
 * are cast without a check.
 */
package app.search.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.melnodex.tw.R
import com.melnodex.tw.model.searchcontent.SearchContentVideoDataModel
import image.ImageLoader

/**
 * Search results presenter - 搜索结果展示
 */
class SearchContentPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.search_list_item, parent, false)
        return ContentViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // Unlike the history and hot presenters, this one casts directly, so it works only in an
        // adapter that holds nothing but video models.
        val model = item as SearchContentVideoDataModel
        val holder = viewHolder as ContentViewHolder
        ImageLoader.load(holder.posterView!!, model.vod_pic, 8f, 128f, 177f)
        holder.titleView!!.text = model.vod_name
        holder.remarksView!!.text = model.vod_remarks
        holder.subtitleView!!.text = model.vod_name
    }

    /**
     * Binding adds no listeners or other state here, so there is nothing to release on unbind.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}

    /**
     * The holder looks up its four views once per inflated layout, so rebinding does not search
     * the view tree again. The fields are nullable, but binding asserts each one with !!, so the
     * layout must contain all four ids.
     */
    class ContentViewHolder(view: View) : ViewHolder(view) {
        val posterView: ImageView? = view.findViewById(R.id.posterImageview)
        val titleView: TextView? = view.findViewById(R.id.titleTextView)
        val remarksView: TextView? = view.findViewById(R.id.remarksTextView)
        val subtitleView: TextView? = view.findViewById(R.id.subtitleTextView)
    }
}
