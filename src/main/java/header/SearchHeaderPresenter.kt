/*
 * Chooses presenters for the hot/history search grid by item class. ListRow items share one
 * ListRowPresenter, the footer and empty-header models share a title line, and anything else gets
 * a divider line. Both lines are LinePresenter instances over plain TextViews, and the title text
 * is read from resources once, when the selector is built.
 */
package header

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.melnodex.tw.R
import com.melnodex.tw.model.hothistory.SearchHistoryFooterModel
import com.melnodex.tw.model.hothistory.SearchHotEmptyHeaderModel
import com.melnodex.tw.modules.search.SearchActivity

/** Rows of the hot/history grid: key rows, the "热门搜索" title above the hot keys, a divider below. */
class SearchHeaderPresenter(private val activity: SearchActivity) : PresenterSelector() {
    private val rowPresenter = ListRowPresenter()
    /**
     * The R.string.search_hot text is fixed here and shared by every title item.
     */
    private val titlePresenter = LinePresenter(activity.getString(R.string.search_hot))
    private val dividerPresenter = LinePresenter(null)

    /**
     * Any other item, null included, gets the divider.
     */
    override fun getPresenter(item: Any?): Presenter = when (item) {
        is ListRow -> rowPresenter
        is SearchHistoryFooterModel, is SearchHotEmptyHeaderModel -> titlePresenter
        else -> dividerPresenter
    }

    /** A title line, or with no title a thin divider. */
    private class LinePresenter(private val title: String?) : Presenter() {
        /**
         * Only the divider gets explicit layout params: full width and 2 pixels high, with the
         * unfocused item colour as background. Title lines keep the params the parent assigns.
         */
        override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(TextView(parent.context).apply {
            setTextColor(context.getColor(R.color.colorWhite))
            if (title == null) {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2)
                setBackgroundColor(context.getColor(R.color.item_unfocused))
            }
        })

        override fun onBindViewHolder(holder: ViewHolder, item: Any?) {
            (holder.view as TextView).text = title
        }

        /**
         * Clearing on unbind keeps a recycled view from showing a stale title.
         */
        override fun onUnbindViewHolder(holder: ViewHolder) {
            (holder.view as TextView).text = null
        }
    }
}
