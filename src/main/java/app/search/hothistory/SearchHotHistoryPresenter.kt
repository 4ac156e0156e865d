/*
 * This presenter builds a single panel holding a vertical grid of rows made from search history
 * and hot keywords. Binding registers the presenter with the activity and connects the shared
 * rowsAdapter to the grid through an ItemBridgeAdapter. It also reports when the grid's left edge
 * is reached by setting edgeReached in the activity's view model. populateRows rebuilds the
 * rowsAdapter contents, and the grid shows them through that bridge. viewHolder exists only after
 * the first bind.
 */
package app.search.hothistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import com.melnodex.tw.R
import com.melnodex.tw.model.hothistory.SearchHistoryAndHotModel
import com.melnodex.tw.model.hothistory.SearchHistoryFooterModel
import com.melnodex.tw.model.hothistory.SearchHistoryKeyModel
import com.melnodex.tw.model.hothistory.SearchHotEmptyHeaderModel
import com.melnodex.tw.model.hothistory.SearchHotFooterModel
import com.melnodex.tw.model.hothistory.SearchHotKeyModel
import com.melnodex.tw.modules.search.SearchActivity
import com.melnodex.tw.modules.search.wdiget.SearchVerticalGridView
import edge.EdgeListener
import header.SearchHeaderPresenter
import app.search.history.SearchHistoryItemPresenter
import app.search.hot.SearchHotItemPresenter
import android.text.TextUtils

/**
 * Search hot keys + history presenter
 */
class SearchHotHistoryPresenter(val activity: SearchActivity) : Presenter() {

    /**
     * The same adapter is kept across binds and populateRows calls. populateRows touches only this
     * adapter, so it can fill rows before any bind.
     */
    private val rowsAdapter = ArrayObjectAdapter(SearchHeaderPresenter(activity))
    /**
     * This is lateinit and assigned only in onBindViewHolder, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewHolder: HotHistoryViewHolder

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.search_hot_history_layout, parent, false)
        return HotHistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder?, item: Any?) {
        activity.setHotHistoryPresenter(this)
        viewHolder = holder as HotHistoryViewHolder

        // A new bridge is created on each bind, but it wraps the same rowsAdapter, so rows already
        // added survive a rebind.
        val adapter = ItemBridgeAdapter(rowsAdapter)
        viewHolder.hotGrid.setAdapter(adapter)

        viewHolder.hotGrid.setEdgeListener(object : EdgeListener {
            // Only a left-edge hit is reported; the other edges and focus changes are ignored.
            override fun onLeftEdge(i: Int) {
                activity.viewModel.edgeReached.value = true
            }
            override fun onTopEdge() {}
            override fun onRightEdge(i: Int) {}
            override fun onBottomEdge() {}
            override fun onFocusChanged(i: Int) {}
        })
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}

    fun populateRows(model: SearchHistoryAndHotModel) {
        // Clearing first makes repeated calls replace the rows instead of appending after them.
        rowsAdapter.clear()

        // History
        val history = model.searchHistoryList
        if (!history.isEmpty()) {
            val keys = history.map { SearchHistoryKeyModel(it) }
            // Three keys per row; only the first row carries a header
            val chunks = keys.chunked(3)
            // For example, 7 history keys give chunks of 3, 3 and 1. That produces three ListRows,
            // and only the first gets a HeaderItem with an empty name.
            chunks.forEachIndexed { index, chunk ->
                val chunkAdapter = ArrayObjectAdapter(SearchHistoryItemPresenter())
                chunkAdapter.addAll(0, chunk)
                if (index == 0) {
                    rowsAdapter.add(ListRow(HeaderItem(""), chunkAdapter))
                } else {
                    rowsAdapter.add(ListRow(chunkAdapter))
                }
            }
            // The history footer is added only when there is at least one history key.
            rowsAdapter.add(SearchHistoryFooterModel())
        }

        // Hot keys
        val hotModel = model.searchHotModel
        val emptyHistory = model.searchHistoryList.isEmpty()
        if (hotModel != null && !TextUtils.isEmpty(hotModel.keys)) {
            // The empty-history header model is added only when no history rows come before the
            // hot keys.
            if (emptyHistory) {
                rowsAdapter.add(SearchHotEmptyHeaderModel())
            }
            // keys is a comma-separated string, and each piece is kept as-is without trimming. For
            // example, "a,b,c,d" gives four models split into rows of 3 and 1.
            val hotKeys = hotModel.keys.split(",").map { SearchHotKeyModel(it) }
            val chunks = hotKeys.chunked(3)
            chunks.forEachIndexed { index, chunk ->
                val chunkAdapter = ArrayObjectAdapter(SearchHotItemPresenter(activity))
                chunkAdapter.addAll(0, chunk)
                if (index == 0) {
                    rowsAdapter.add(ListRow(HeaderItem(""), chunkAdapter))
                } else {
                    rowsAdapter.add(ListRow(chunkAdapter))
                }
            }
            // The hot footer is added only when hot keys were present, whether or not there is any
            // history.
            rowsAdapter.add(SearchHotFooterModel())
        }
    }

    class HotHistoryViewHolder(view: View) : ViewHolder(view) {
        val hotGrid: SearchVerticalGridView = view.findViewById(R.id.search_history_hot_container)
    }
}
