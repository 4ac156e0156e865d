/*
 * Builds the search screen in code. The hot-keys and history panel is created by hand and put
 * first in the root, and the results grid uses rows of search cards. Typed keys reach the view
 * model through searchKeyHandler. Its live data fill the panel, through the presenter stored in
 * hotHistoryPresenter, and fill the result rows.
 */
package com.melnodex.tw.modules.search

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridView
import app.search.content.SearchContentClickHandler
import app.search.content.SearchContentPresenter
import app.search.hothistory.SearchHotHistoryPresenter
import com.melnodex.tw.R
import com.melnodex.tw.lib.base.BaseActivity
import com.melnodex.tw.modules.search.main.vm.SearchViewModel

interface SearchActivityInjector {
    fun injectSearchActivity(activity: SearchActivity)
}

/**
 * A fun interface, so the handler can be given as a lambda.
 */
fun interface SearchKeyHandler {
    fun search(key: String)
}

/** Hot keys and history on the left, the results of a search on the right. */
class SearchActivity : BaseActivity<SearchViewModel>(SearchViewModel::class.java) {
    /**
     * Stays null until onCreate sets it to forward each key to the view model's search.
     */
    var searchKeyHandler: SearchKeyHandler? = null
    /**
     * Stays null until setHotHistoryPresenter is called. While it is null, hot and history data is
     * dropped.
     */
    private var hotHistoryPresenter: SearchHotHistoryPresenter? = null

    override fun inject(component: Any) = (component as SearchActivityInjector).injectSearchActivity(this)

    fun setHotHistoryPresenter(presenter: SearchHotHistoryPresenter) {
        hotHistoryPresenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        val root = findViewById<ViewGroup>(R.id.search_root)
        val hotHistory = SearchHotHistoryPresenter(this)
        // The presenter is used outside any adapter: its holder is created and bound by hand, with
        // a null item.
        val holder = hotHistory.onCreateViewHolder(root)
        // Index 0 puts the panel before the root's other children.
        root.addView(holder.view, 0)
        hotHistory.onBindViewHolder(holder, null)

        val rows = ArrayObjectAdapter(object : ListRowPresenter() {
            override fun initializeRowViewHolder(holder: RowPresenter.ViewHolder) {
                super.initializeRowViewHolder(holder)
                // Every row's item clicks go to SearchContentClickHandler.
                holder.onItemViewClickedListener = SearchContentClickHandler
            }
        })
        findViewById<VerticalGridView>(R.id.search_results).adapter = ItemBridgeAdapter(rows)
        val empty = findViewById<View>(R.id.search_empty)

        viewModel.hotHistory.observe(this) { hotHistoryPresenter?.populateRows(it) }
        viewModel.results.observe(this) { results ->
            rows.setItems(results.chunked(5).map { ListRow(ArrayObjectAdapter(SearchContentPresenter()).apply { addAll(0, it) }) }, null)
            // The empty view shows only for an empty result list, which includes a failed search.
            empty.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
        }
        searchKeyHandler = SearchKeyHandler { viewModel.search(it) }
        viewModel.loadHotHistory()
    }
}
