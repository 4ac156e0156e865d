/*
 * When a search result is clicked, this handler opens the video detail screen for it. It then
 * records the video's name at the front of a search history list, which is stored as a JSON array
 * of strings in the default MMKV store. Any clicked item that is not a SearchContentVideoDataModel
 * is ignored.
 */
package app.search.content

import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import com.melnodex.tw.model.searchcontent.SearchContentVideoDataModel
import com.melnodex.tw.modules.videodetail.VideoDetailActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * Click handler for search results - 将搜索词记入历史
 */
object SearchContentClickHandler : BaseOnItemViewClickedListener<Any> {

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        if (item !is SearchContentVideoDataModel) return

        val context = (rowViewHolder as ListRowPresenter.ViewHolder).gridView.context
        VideoDetailActivity.start(context, item.vod_id)

        // The "[]" default means an empty store parses to an empty list, so the steps below never
        // see a missing history.
        val searchHistoryStr = MMKV.defaultMMKV().getString("search_history", "[]")
        val historyList = Gson().fromJson<List<String>>(
            searchHistoryStr, object : TypeToken<List<String>>() {}.type
        ).toMutableList()
        // Removing the name before inserting it moves a repeated name to the front instead of
        // storing it twice. For example, [A, B, C] becomes [B, A, C] when B is clicked.
        historyList.remove(item.vod_name)
        historyList.add(0, item.vod_name)
        // Keep only the 12 most recent entries
        val trimmed = if (historyList.size > 12) historyList.subList(0, 12) else historyList
        MMKV.defaultMMKV().putString("search_history", Gson().toJson(trimmed))
    }
}
