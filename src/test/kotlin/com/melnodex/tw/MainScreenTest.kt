/*
 * Exercises the main TV screen under Robolectric against the test server. The splash activity is
 * launched first, and the main activity is built from the intent the splash starts. Navigation
 * tabs and recommend-page rows are read back by binding every adapter item through its leanback
 * presenters, so items that are not laid out still count. Because tab and row data arrive
 * asynchronously, each test polls by draining the main looper until a condition holds. The tests
 * check tab labels, default selection, title hiding and focus, search and category navigation,
 * rows built from server data, and the row rules used when the server cannot be reached.
 */
package com.melnodex.tw

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.core.net.toUri
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.tw.model.recommend.AdvertModel
import com.melnodex.tw.model.recommend.RecommendLine2Model
import com.melnodex.tw.model.recommend.RecommendLoadFinishModel
import com.melnodex.tw.model.recommend.RecommendModel
import com.melnodex.tw.model.recommend.VideoModel
import com.melnodex.tw.modules.main.MainActivity
import com.melnodex.tw.modules.search.SearchActivity
import com.melnodex.tw.modules.splash.SplashActivity
import mine.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import type.TypeFragment
import ui.recommend.RecommendFragment

class MainScreenTest : WithServer() {

    /**
     * Polls up to 250 times, sleeping 20 ms and draining the main looper between checks, which is
     * about five seconds at most; the final assert fails the test if the condition never became
     * true.
     */
    private fun until(done: () -> Boolean) {
        repeat(250) { if (!done()) { Thread.sleep(20); shadowOf(getMainLooper()).idle() } }
        assertTrue(done())
    }

    /** The launcher, then the screen that it starts. */
    private fun main(): MainActivity {
        // setup() runs the lifecycle up to resumed. The splash must have finished itself, and its
        // next started intent is replayed into MainActivity so the main screen receives whatever
        // extras the splash set.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.isFinishing)
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    /**
     * single() throws if no fragment or more than one fragment is visible, so every use also
     * checks that exactly one page is shown.
     */
    private fun shown(a: MainActivity) = a.supportFragmentManager.fragments.single { it.isVisible }

    /** Binds every item of [grid] through its adapter's presenters. */
    private fun holders(grid: RecyclerView) = (grid.adapter as ItemBridgeAdapter).let { a ->
        (0 until a.itemCount).map { (a.createViewHolder(grid, a.getItemViewType(it)) as ItemBridgeAdapter.ViewHolder).apply { a.bindViewHolder(this, it) } }
    }

    private fun tabs(a: MainActivity) = holders(a.getNavView() as RecyclerView).map { (it.viewHolder.view as TextView).text.toString() }

    /**
     * Reduces each row to a short key. A list row gives its header name and item count, so
     * "row:电影:6" is the 电影 header with six cards. A second-line model gives its advert count and
     * its history vod_id. Any other model gives its class name.
     */
    private fun rows(f: RecommendFragment) = holders(f.binding.verticalGrid).map {
        when (val item = it.item) {
            is ListRow -> "row:${item.headerItem?.name}:${item.adapter.size()}"
            is RecommendLine2Model -> "line2:${item.adverts.size}:${item.history.vod_id}"
            else -> item.javaClass.simpleName
        }
    }

    @Test
    fun mainScreenShowsTabsAndPages() {
        val a = main()
        // The five tabs appear only after the server's categories load; without the wait the check
        // would see only the fixed tabs.
        until { tabs(a).size == 5 }
        assertEquals(listOf("我的", "推荐", "电影", "电视剧", "动漫"), tabs(a))
        // Position 1 is the 推荐 tab, so the page opens on it rather than on the first tab.
        assertEquals(1, (a.getNavView() as HorizontalGridView).selectedPosition)
        assertTrue(shown(a) is RecommendFragment)
        val title = a.findViewById<View>(R.id.title_bar)
        // This URI makes the activity hide its title bar, as it would while the page scrolls down.
        a.onFragmentInteraction("uriHideTitle".toUri())
        assertEquals(View.GONE, title.visibility)
        // reaching the top of the page shows the title and focuses the selected tab
        assertEquals(a.getNavView(), (shown(a) as RecommendFragment).binding.verticalGrid.focusSearch(null, View.FOCUS_UP))
        assertEquals(View.VISIBLE, title.visibility)
        assertEquals("推荐", (a.getNavView().findFocus() as TextView).text)
        a.findViewById<View>(R.id.search).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.selectTab(2)
        assertEquals("电影", (shown(a) as TypeFragment).binding.title.text)
        // Only tabs 1 and 2 were opened, so no MineFragment should ever have been created.
        assertTrue(a.supportFragmentManager.fragments.none { it is MineFragment })
    }

    @Test
    fun recommendPageFromServer() {
        val a = main()
        until { tabs(a).size == 5 }
        val f = shown(a) as RecommendFragment
        // Eight rows are expected from the server data; the rows are compared only once all eight
        // exist.
        until { f.binding.verticalGrid.adapter!!.itemCount == 8 }
        assertEquals(listOf("row:null:2", "line2:1:0", "row:电影:6", "RecommendFooterModel", "row:电视剧:3",
            "RecommendFooterEmptyModel", "row:动漫:1", "RecommendBackTopModel"), rows(f))
        val rows = holders(f.binding.verticalGrid)
        // The movies row's inner card grid is reached through the row presenter's view holder, and
        // its first card is then bound and clicked.
        val movies = rows[2].let { ((it.presenter as RowPresenter).getRowViewHolder(it.viewHolder) as ListRowPresenter.ViewHolder).gridView }
        holders(movies)[0].viewHolder.view.performClick()
        assertEquals(101, shadowOf(a).nextStartedActivity.getIntExtra("vod_id", 0))
        // The movies footer's "more" button switches to tab 2, which shows the category page.
        rows[3].viewHolder.view.findViewById<View>(R.id.footer_more).performClick()
        assertEquals(2, a.viewModel.currentTab)
        assertTrue(shown(a) is TypeFragment)
    }

    @Test
    fun fixedTabsWhenServerIsDownAndRowRules() {
        // Port 1 on localhost refuses connections. Category loading therefore fails, and only the
        // two fixed tabs remain.
        useServer("http://127.0.0.1:1/")
        val a = main()
        until { tabs(a).size == 2 }
        assertEquals(listOf("我的", "推荐"), tabs(a))
        val f = shown(a) as RecommendFragment
        // With no data the page holds a single second-line row that has no adverts and history id
        // 0.
        until { rows(f) == listOf("line2:0:0") }
        // Feeds a result straight into the static onRecommendLoaded. Rows accumulate across calls,
        // so only the rows added by this call are returned.
        fun load(adverts: Int, vararg categories: RecommendModel): List<String> {
            val before = rows(f).size
            RecommendFragment.onRecommendLoaded(f, RecommendLoadFinishModel().apply {
                advertData = List(adverts) { AdvertModel(it) }
                indexRecommendData = categories.toList()
            })
            return rows(f).drop(before)
        }
        val v = List(14) { VideoModel(it) }
        // A category flagged true with 14 videos splits into rows of 6, 6 and 2, and only the
        // first row has a header; a footer follows. The false category with one video becomes one
        // row, followed by a back-to-top item.
        assertEquals(listOf("line2:0:0", "row:a:6", "row:null:6", "row:null:2", "RecommendFooterModel", "row:b:1", "RecommendBackTopModel"),
            load(0, RecommendModel(1, "a", true, v), RecommendModel(2, "b", false, v.take(1))))
        // Two adverts add a headerless row of 2 ahead of the second-line row. A single category of
        // six ends with the combined footer/back-to-top item.
        assertEquals(listOf("row:null:2", "line2:0:0", "row:a:6", "RecommendFooterBackTopModel"),
            load(2, RecommendModel(1, "a", true, v.take(6))))
        // With five adverts, two go to the advert row and three to the second-line row. Category
        // "b" has no videos and adds no row, so "a" ends with the empty footer.
        assertEquals(listOf("row:null:2", "line2:3:0", "row:a:3", "RecommendFooterEmptyModel"),
            load(5, RecommendModel(1, "a", false, v.take(3)), RecommendModel(2, "b", true)))
    }
}
