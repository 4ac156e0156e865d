/*
 * Tests the search screen at a fixed TV screen size against the test server. start() stores the
 * search history as JSON in MMKV, turns off touch mode and builds the activity with window focus,
 * so DPAD presses move focus. rows() reads only the attached children of a grid. It renders list
 * rows as comma-joined values with "H:" marking a header, and other rows as class names without
 * the "Search" prefix and "Model" suffix. The tests cover the history and hot layout, key
 * navigation into results, history reordering after a selection, empty results, and the row rules
 * of populateRows.
 */
package com.melnodex.tw

import android.os.Looper
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.VerticalGridView
import androidx.test.platform.app.InstrumentationRegistry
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
import org.robolectric.annotation.Config

/**
 * Because rows() counts only attached children, the fixed screen size determines how many rows the
 * expectations see.
 */
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class SearchTest : WithServer() {

    lateinit var activity: SearchActivity
    val hot = R.id.search_history_hot_container
    val found = R.id.search_results

    fun start(history: List<String>) {
        MMKV.defaultMMKV().putString("search_history", Gson().toJson(history))
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        activity = Robolectric.buildActivity(SearchActivity::class.java).setup().windowFocusChanged(true).get()
    }

    /**
     * Deserialized as a raw List, so entries compare as plain strings.
     */
    fun history() = Gson().fromJson(MMKV.defaultMMKV().getString("search_history", ""), List::class.java)

    fun waitFor(done: () -> Boolean) {
        // Up to 50 polls of 20 ms, about one second in all.
        repeat(50) { if (!done()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(done())
    }

    /** Rows shown by grid [id]: keys or ids ("H:" with a header), or a footer */
    fun rows(id: Int, wait: Boolean = false): List<String> {
        val grid = activity.findViewById<VerticalGridView>(id)
        if (wait) waitFor { grid.adapter!!.itemCount > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        // Each list item is printed with toString, and the text after its first '=' up to the next
        // ',' or ')' is kept; for a data-class string that is the first property's value.
        return (0 until grid.childCount).map { i ->
            when (val item = (grid.getChildViewHolder(grid.getChildAt(i)) as ItemBridgeAdapter.ViewHolder).item) {
                is ListRow -> (if (item.headerItem != null) "H:" else "") + (0 until item.adapter.size())
                    .joinToString(",") { "${item.adapter[it]}".split('=', ',', ')')[1] }
                else -> item.javaClass.simpleName.removeSurrounding("Search", "Model")
            }
        }
    }

    /** The text of the focused key or result. */
    fun focused() = activity.window.decorView.findFocus().let { it as? TextView ?: it.findViewById(R.id.key_name) ?: it.findViewById<TextView>(R.id.titleTextView) }.text

    @Test
    fun searchScreen() {
        val old = (1..11).map { "x$it" }
        // Twelve history entries show three per row in four rows, with a header only on the first.
        // The hot keys follow from the server in rows of three.
        start(listOf("海风") + old)
        assertEquals(listOf("H:海风,x1,x2", "x3,x4,x5", "x6,x7,x8", "x9,x10,x11", "HistoryFooter", "H:星河,长夜,海风", "旧城,山那边", "HotFooter"),
            rows(hot, true))
        // LEFT from the starting focus reports that the edge was reached.
        press(activity, KEYCODE_DPAD_LEFT)
        assertTrue(activity.viewModel.edgeReached.value!!)
        press(activity, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT)
        assertEquals("海风", focused())
        press(activity, KEYCODE_DPAD_CENTER)
        // Searching 海风 returns ids 102 and 203.
        assertEquals(listOf("102,203"), rows(found, true))
        // from the end of a key row into the results
        press(activity, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT)
        assertEquals("海风吹过", focused())
        press(activity, KEYCODE_DPAD_CENTER)
        assertEquals(203, shadowOf(activity).nextStartedActivity.getIntExtra("vod_id", 0))
        // Opening a result puts its title at the front and keeps 12 entries, so x11 drops off the
        // end.
        assertEquals(listOf("海风吹过", "海风") + old.take(10), history())
        press(activity, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER)
        // Selecting 海风 again moves it to the front without a duplicate, and the list stays at 12.
        assertEquals(listOf("海风", "海风吹过") + old.take(10), history())
        // A search with no match shows the empty view and leaves no result rows.
        activity.searchKeyHandler!!.search("无此片")
        waitFor { activity.findViewById<View>(R.id.search_empty).isShown }
        assertEquals(listOf<String>(), rows(found))
    }

    @Test
    fun populateRowsRules() {
        start(listOf())
        rows(hot, true)
        fun populate(h: List<String>, k: String?): List<String> {
            // Each call builds a fresh presenter, makes it the content view and binds it with a
            // null item before populateRows runs.
            val p = SearchHotHistoryPresenter(activity)
            val v = p.onCreateViewHolder(activity.findViewById(android.R.id.content))
            activity.setContentView(v.view)
            p.onBindViewHolder(v, null)
            p.populateRows(SearchHistoryAndHotModel(h, k?.let { SearchHotModel(it) }))
            return rows(hot)
        }
        // Seven history keys split into rows of 3, 3 and 1. The hot string "x,y" is split on
        // commas into one headed row.
        assertEquals(listOf("H:a,b,c", "d,e,f", "g", "HistoryFooter", "H:x,y", "HotFooter"), populate("abcdefg".map { "$it" }, "x,y"))
        // With no history, an empty-history header comes first, and four hot keys split 3 and 1.
        assertEquals(listOf("HotEmptyHeader", "H:x,y,z", "w", "HotFooter"), populate(listOf(), "x,y,z,w"))
        assertEquals(listOf("H:a", "HistoryFooter"), populate(listOf("a"), null))
        // Empty history and an empty hot string produce no rows at all.
        assertEquals(listOf<String>(), populate(listOf(), ""))
    }
}
