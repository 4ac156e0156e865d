/*
 * Robolectric tests of history storage and the app config against the server from WithServer. They
 * cover offline history kept as one row per video, and its sync to the server after login. They
 * also cover a config refresh that caches the splash image, leads the launcher to the main screen
 * and updates the history and registration flags.
 */
package com.melnodex.tw

import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import app.history.helper.HistoryHelper
import com.melnodex.tw.model.videodetailnormal.VodInfo
import com.melnodex.tw.model.videodetailnormal.VodUrlWithPlayer
import com.melnodex.tw.modules.main.MainActivity
import com.melnodex.tw.modules.splash.SplashActivity
import com.tencent.mmkv.MMKV
import common.config.BusinessConfigHelper
import common.config.splashImageFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

class DataLayerTest : WithServer() {
    /**
     * One playback line shared by every saved history row.
     */
    private val player = VodUrlWithPlayer("line0", "线路一", 0)

    /**
     * Each save is followed by a 2 ms pause that separates successive saves in time. The
     * assertions below expect the most recently saved video first.
     */
    private fun save(id: Int, watched: Long) = runBlocking {
        HistoryHelper.saveHistoryOffline(VodInfo(id, "v$id", "p"), 1, watched, 1000L, player, "第2集")
        Thread.sleep(2)
    }

    /**
     * data!! makes a failed list fail the test with a NullPointerException instead of comparing an
     * empty result.
     */
    private fun serverIds() = runBlocking { HistoryHelper.list(1).data!!.map { it.vod_id } }

    @Test
    fun localHistoryKeepsOneRowPerVideo() = runBlocking {
        // runtime_remote is set to false before the saves, and the history calls below then run on
        // the local store.
        MMKV.defaultMMKV().putBoolean("runtime_remote", false)
        save(1, 100L)
        save(2, 200L)
        save(1, 300L)
        // The list below holds only videos 1 and 2, so this save with 0 as its second argument and
        // 0 duration adds no row.
        HistoryHelper.saveHistoryOffline(VodInfo(3, "v3"), 0, 1L, 0L, player, null)
        val all = HistoryHelper.list(1)
        assertTrue(all.isSuccess)
        // Saving video 1 again replaced its row. It now has watch time 300 and comes ahead of
        // video 2.
        assertEquals(listOf(1 to 300L, 2 to 200L), all.data!!.map { it.vod_id to it.watch_time })
        // listWithLimit(1) returns just the newest row.
        assertEquals(listOf(1), HistoryHelper.listWithLimit(1).data!!.map { it.vod_id })
        HistoryHelper.removeById(1)
        assertEquals(listOf(2), HistoryHelper.list(1).data!!.map { it.vod_id })
    }

    @Test
    fun remoteHistoryReachesServerAfterLogin() = runBlocking {
        // The server's config is loaded before any history call.
        BusinessConfigHelper.refreshAppConfig()
        save(11, 100L)
        // logged out: the server refuses the sync and the list
        HistoryHelper.syncOfflineHistory()
        assertFalse(HistoryHelper.list(1).isSuccess)
        login()
        save(12, 200L)
        HistoryHelper.syncOfflineHistory()
        // Both the save from before login and the new one reach the server, newest first.
        assertEquals(listOf(12, 11), serverIds())
        HistoryHelper.removeById(11)
        assertEquals(listOf(12), serverIds())
        // Saving 12 again with 300 and syncing updates the server's row instead of adding one.
        // listWithLimit(3) then gives a single row, with 300.
        save(12, 300L)
        HistoryHelper.syncOfflineHistory()
        assertEquals(listOf(300L), HistoryHelper.listWithLimit(3).data!!.map { it.watch_time })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun configRefreshKeepsSplashAndFlags() {
        val file = splashImageFile(RuntimeEnvironment.getApplication())
        runBlocking { BusinessConfigHelper.refreshAppConfig() }
        // Waits up to 2 s, 100 times 20 ms, for the splash image file to appear.
        repeat(100) { if (!file.exists()) Thread.sleep(20) }
        assertTrue(file.length() > 0)
        // the launcher shows the cached image, then the main screen
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is ImageView && !splash.isFinishing)
        // Advancing the main looper 2 s lets the splash's delayed start of the main screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(BusinessConfigHelper.isRegistrationActive())
        assertFalse(BusinessConfigHelper.isHistoryEnabled())
        // After this config, the assertions below expect three changes. The empty splash_img
        // removes the cached file, history type "1" enables history and active_reg_status "0"
        // turns registration off.
        configFrom("""{"history_config":{"type":"1"},"img_config":{"splash_img":""},"reg_config":{"active_reg_status":"0"}}""")
        assertFalse(file.exists())
        assertTrue(BusinessConfigHelper.isHistoryEnabled())
        assertFalse(BusinessConfigHelper.isRegistrationActive())
        // an unreachable server gives a failed response and keeps the config
        useServer("http://127.0.0.1:1/")
        runBlocking { BusinessConfigHelper.refreshAppConfig() }
        assertTrue(BusinessConfigHelper.isHistoryEnabled())
        shadowOf(Looper.getMainLooper()).idle()
    }

}
