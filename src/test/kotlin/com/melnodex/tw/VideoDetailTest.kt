/*
 * Tests the video detail screen against the test server. start() launches it through
 * VideoDetailActivity.start from a host activity and replays the intent that call starts. find()
 * lays out the content at 1920 by 1080 and returns the parent of the first TextView whose text
 * matches exactly. The tests cover the detail rows, the auto-hiding bottom bar, line and episode
 * selection kept in history and restored on reopen, error retry, permission prompts, and the rules
 * that pick where playback resumes from offline history.
 */
package com.melnodex.tw

import android.os.Looper.getMainLooper
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import app.history.helper.HistoryHelper
import com.melnodex.tw.model.videodetail.LastHistoryInfoModel
import com.melnodex.tw.model.videodetailnormal.SectionSource
import com.melnodex.tw.model.videodetailnormal.VodInfo
import com.melnodex.tw.model.videodetailnormal.VodUrlWithPlayer
import com.melnodex.tw.modules.settings.SettingsActivity
import com.melnodex.tw.modules.videodetail.VideoDetailActivity
import com.tencent.mmkv.MMKV
import common.config.BusinessConfigHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.URI
import java.time.Duration

class VideoDetailTest : WithServer() {

    /**
     * Up to 151 tries, each sleeping 20 ms and draining the looper before checking; any() stops at
     * the first success.
     */
    private fun until(c: () -> Boolean) = assertTrue((0..150).any { Thread.sleep(20); shadowOf(getMainLooper()).idle(); c() })

    private fun start(id: Int): ActivityController<VideoDetailActivity> {
        val host = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Going through start() also checks the intent it builds, including the vod_id extra.
        VideoDetailActivity.start(host, id)
        return Robolectric.buildActivity(VideoDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    private fun open(id: Int) = start(id).get()

    private fun VideoDetailActivity.find(text: String): View? {
        val grid = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // Measuring and laying out first attaches the rows' item views so the text search can
        // reach them.
        grid.measure(makeMeasureSpec(1920, EXACTLY), makeMeasureSpec(1080, EXACTLY))
        grid.layout(0, 0, 1920, 1080)
        // The parent is returned so callers focus or click the item that holds the text.
        fun View.f(): View? = if (this is TextView && this.text == text) parent as View else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.f() }
        return grid.f()
    }

    /**
     * isShown also takes the ancestors' visibility into account.
     */
    private fun VideoDetailActivity.shown(id: Int) = findViewById<ViewGroup>(id).getChildAt(0).isShown

    @Test
    fun detailRowsSelectionResumeAndBar() {
        // remote mode: the server keeps the history
        runBlocking { BusinessConfigHelper.refreshAppConfig() }
        login()
        val c = start(201)
        var a = c.get()
        until { a.viewModel.detail.value!!.isSuccess }
        assertTrue(listOf("线路一", "线路二", "第8集", "旧城", "海风吹过").all { a.find(it) != null })
        assertTrue(a.shown(R.id.video_detail_bottom_bar))
        // Six seconds with no input hide the bottom bar.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(!a.shown(R.id.video_detail_bottom_bar))
        a.find("线路二")!!.requestFocus()
        a.find("第4集")!!.requestFocus()
        // Focusing 线路二 and then 第4集 records group 1 and source 3, both zero-based.
        assertEquals(listOf(1, 3), a.viewModel.sectionState().let { listOf(it.groupIndex(), it.sourceIndex()) })
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10))
        a.find("海风吹过")!!.performClick()
        assertEquals(203, shadowOf(a).nextStartedActivity.getIntExtra("vod_id", 0))
        // Pausing and stopping saves the history; the wait lasts until the server's newest entry
        // has at least 10000 of watch time.
        c.pause().stop()
        until { (runBlocking { HistoryHelper.listWithLimit(1) }.data!!.firstOrNull()?.watch_time ?: 0) >= 10_000L }
        a = open(201)
        until { a.viewModel.detail.value!!.isSuccess }
        // Reopening restores the same group and source, and playback resumes at no less than
        // 10000.
        assertEquals(listOf(1, 3), a.viewModel.sectionState().let { listOf(it.groupIndex(), it.sourceIndex()) })
        assertTrue(a.viewModel.playing.value!!.position() >= 10_000)
    }

    @Test
    fun errorRetryAndPermission() {
        // The port is kept so the server restarts at the same address for the retry.
        val port = URI(server.baseUrl).port
        server.stop()
        var a = open(201)
        until { a.shown(R.id.video_detail_error) }
        server.start(port)
        a.findViewById<View>(R.id.retry).performClick()
        until { a.viewModel.detail.value!!.isSuccess && !a.shown(R.id.video_detail_error) }
        // Cancel on the error view finishes the activity.
        a.findViewById<View>(R.id.cancel).performClick()
        assertTrue(a.isFinishing)

        a = open(106)
        until { a.shown(R.id.video_detail_no_permission) }
        // Video 106 asks for a membership and video 202 asks for a login.
        assertEquals("开通会员观看视频", a.findViewById<TextView>(R.id.errorTitle).text)
        a = open(202)
        until { a.findViewById<TextView>(R.id.errorTitle).text == "登录账号观看视频" }
        a.findViewById<View>(R.id.actionBtn).performClick()
        until { a.supportFragmentManager.findFragmentByTag("login") != null }
        login()
        // After logging in from the prompt, the detail loads and shows 第12集.
        until { a.viewModel.detail.value!!.isSuccess && a.find("第12集") != null }
    }

    @Test
    fun resumeRules() = runBlocking {
        // With the remote flag off, history is read and written offline.
        MMKV.defaultMMKV().putBoolean("runtime_remote", false)
        val src = listOf(SectionSource("第1集", 0), SectionSource("第2集", 1))
        // Players a and b share a two-episode source list, while c has none.
        val players = listOf(VodUrlWithPlayer("a", source = src), VodUrlWithPlayer("b", index = 1, source = src), VodUrlWithPlayer("c", index = 2))
        suspend fun resume() = HistoryHelper.initLastHistoryInfo(players, null, 7)
        suspend fun resume(player: String, name: String, index: Int): LastHistoryInfoModel {
            HistoryHelper.saveHistoryOffline(VodInfo(7, "v"), index, 500, 1000, VodUrlWithPlayer(player), name)
            return resume()
        }
        assertEquals(LastHistoryInfoModel(), resume())
        // Resuming on player b finds "第2集" at index 1 of its source list, giving (1, 1, 500), even
        // though the saved index was 0.
        assertEquals(LastHistoryInfoModel(1, 1, 500), resume("b", "第2集", 0))
        // An episode name missing from the list falls back to the saved index, 5.
        assertEquals(LastHistoryInfoModel(1, 5, 500), resume("b", "旧名", 5))
        // Player c has no sources, so the default model is returned.
        assertEquals(LastHistoryInfoModel(), resume("c", "第1集", 1))
    }
}
