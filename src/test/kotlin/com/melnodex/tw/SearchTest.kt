package com.melnodex.tw

import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.widget.TextView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.VerticalGridView
import app.search.hothistory.SearchHotHistoryPresenter
import com.google.gson.Gson
import com.melnodex.tw.model.hothistory.SearchHistoryAndHotModel
import com.melnodex.tw.model.hothistory.SearchHotModel
import com.melnodex.tw.modules.search.SearchActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SearchTest : WithServer() {

    lateinit var activity: SearchActivity
    val hot = R.id.search_history_hot_container
    val found = R.id.search_results

    fun start(history: List<String>) {
        MMKV.defaultMMKV().putString("search_history", Gson().toJson(history))
        activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
    }

    fun history() = Gson().fromJson(MMKV.defaultMMKV().getString("search_history", ""), List::class.java)

    fun waitFor(done: () -> Boolean) {
        repeat(50) { if (!done()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(done())
    }

    /** Rows shown by grid [id]: keys or ids ("H:" with a header), or a footer */
    fun rows(id: Int, wait: Boolean = false): List<String> {
        val grid = activity.findViewById<VerticalGridView>(id)
        if (wait) waitFor { grid.adapter!!.itemCount > 0 }
        grid.measure(1920 or EXACTLY, 1080 or EXACTLY)
        grid.layout(0, 0, 1920, 1080)
        return (0 until grid.childCount).map { i ->
            when (val item = (grid.getChildViewHolder(grid.getChildAt(i)) as ItemBridgeAdapter.ViewHolder).item) {
                is ListRow -> (if (item.headerItem != null) "H:" else "") + (0 until item.adapter.size())
                    .joinToString(",") { "${item.adapter[it]}".split('=', ',', ')')[1] }
                else -> item.javaClass.simpleName.removeSurrounding("Search", "Model")
            }
        }
    }

    fun item(id: Int, text: String) = ArrayList<View>().also { activity.findViewById<View>(id).findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        .first { (it as TextView).text == text }.parent as View

    @Test
    fun searchScreen() {
        start(listOf("a", "b", "c", "d"))
        assertEquals(listOf("H:a,b,c", "d", "HistoryFooter", "H:星河,长夜,海风", "旧城,山那边", "HotFooter"), rows(hot, true))
        item(hot, "海风").performClick()
        assertEquals(listOf("102,203"), rows(found, true))
        item(found, "海风吹过").performClick()
        assertEquals(203, shadowOf(activity).nextStartedActivity.getIntExtra("vod_id", 0))
        assertEquals(listOf("海风吹过", "a", "b", "c", "d"), history())
        activity.searchKeyHandler!!.search("无此片")
        waitFor { activity.findViewById<View>(R.id.search_empty).isShown }
        assertEquals(listOf<String>(), rows(found))
        item(hot, "星河").apply { requestFocus() }.focusSearch(View.FOCUS_LEFT)
        assertTrue(activity.viewModel.edgeReached.value!!)
    }

    @Test
    fun populateRowsRules() {
        start(listOf())
        rows(hot, true)
        fun populate(h: List<String>, k: String?): List<String> {
            val p = SearchHotHistoryPresenter(activity)
            val v = p.onCreateViewHolder(activity.findViewById(android.R.id.content))
            activity.setContentView(v.view)
            p.onBindViewHolder(v, null)
            p.populateRows(SearchHistoryAndHotModel(h, k?.let { SearchHotModel(it) }))
            return rows(hot)
        }
        assertEquals(listOf("H:a,b,c", "d,e,f", "g", "HistoryFooter", "H:x,y", "HotFooter"), populate("abcdefg".map { "$it" }, "x,y"))
        assertEquals(listOf("HotEmptyHeader", "H:x,y,z", "w", "HotFooter"), populate(listOf(), "x,y,z,w"))
        assertEquals(listOf("H:a", "HistoryFooter"), populate(listOf("a"), null))
        assertEquals(listOf<String>(), populate(listOf(), ""))
    }

    @Test
    fun historyUpdate() {
        val old = (1..11).map { "x$it" }
        start(listOf("海风") + old)
        activity.searchKeyHandler!!.search("海风")
        rows(found, true)
        item(found, "海风吹过").performClick()
        assertEquals(listOf("海风吹过", "海风") + old.take(10), history())
        item(found, "海风").performClick()
        assertEquals(listOf("海风", "海风吹过") + old.take(10), history())
    }
}
