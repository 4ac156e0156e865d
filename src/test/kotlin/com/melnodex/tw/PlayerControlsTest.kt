/*
 * Builds each player widget directly with the application context, with no activity or server,
 * then calls its public setters and reads its child views back. v() is a typed findViewById
 * shortcut used throughout. The tests cover percentage progress with clamping, time formats, the
 * null-duration placeholder, the play/pause drawable, showing and hiding panels, retry and cancel
 * listeners, no-permission messages chosen by code, and a pager that refuses key paging.
 */
package com.melnodex.tw

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.melnodex.tw.modules.videodetail.full.viewpager.PlayerFullBottomContentViewPager
import com.melnodex.tw.modules.videodetail.full.widget.PlayerFullErrorView
import com.melnodex.tw.modules.videodetail.full.widget.PlayerFullLoadingView
import com.melnodex.tw.modules.videodetail.full.widget.PlayerFullNoPermissionView
import com.melnodex.tw.modules.videodetail.full.widget.PlayerFullProcessBar
import com.melnodex.tw.modules.videodetail.full.widget.PlayerFullTopBar
import com.melnodex.tw.modules.videodetail.normal.widget.PlayerBottomBar
import com.melnodex.tw.modules.videodetail.normal.widget.PlayerErrorView
import com.melnodex.tw.modules.videodetail.normal.widget.PlayerLoadingView
import com.melnodex.tw.modules.videodetail.normal.widget.PlayerNoPermissionView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerControlsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * T is inferred at the call site; a wrong type throws ClassCastException where the result is
     * used.
     */
    private fun <T : View> View.v(id: Int): T = findViewById(id)

    @Test
    fun processBarShowsProgressTimesAndPlayState() {
        val bar = PlayerFullProcessBar(context, null)
        val progress = bar.v<ProgressBar>(R.id.progressBar)
        // A buffer of 30000 out of 120000 sets the secondary progress to 25 percent.
        bar.setBufferProgress(30000, 120000)
        // 45000 out of 60000 gives 75 percent, and the current time is shown as hours, minutes and
        // seconds.
        bar.updateProgress(45000, 60000)
        assertEquals(25, progress.secondaryProgress)
        assertEquals(75, progress.progress)
        assertEquals("00:00:45", bar.v<TextView>(R.id.currentTime).text)
        // A position past the duration, 90000 out of 60000, is clamped to 100 rather than 150.
        bar.updateProgress(90000, 60000)
        assertEquals(100, progress.progress)
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s, hence "01:02:05".
        bar.setDuration(3725000L)
        assertEquals("01:02:05", bar.v<TextView>(R.id.totalTime).text)
        bar.setDuration(null)
        assertEquals("-:-:-", bar.v<TextView>(R.id.totalTime).text)
        bar.hideControls()
        assertEquals(View.GONE, bar.v<View>(R.id.barControllers).visibility)
        // updatePlayButton also shows the hidden controllers again. The icon is checked by its
        // resource id: true gives pause and false gives play.
        bar.updatePlayButton(true)
        assertEquals(View.VISIBLE, bar.v<View>(R.id.barControllers).visibility)
        assertEquals(R.drawable.pause, shadowOf(bar.v<ImageView>(R.id.playBtn).drawable).createdFromResId)
        bar.updatePlayButton(false)
        assertEquals(R.drawable.play, shadowOf(bar.v<ImageView>(R.id.playBtn).drawable).createdFromResId)

        val bottom = PlayerBottomBar(context, null)
        bottom.setPlayProgress(90000, 60000)
        assertEquals(100, bottom.v<ProgressBar>(R.id.progressBar).progress)
        bottom.setPlayProgress(30000, 60000)
        // A non-null completed value leaves the 50 from 30000 out of 60000, while null fills the
        // bar to 100.
        bottom.setProgressCompleted(5L)
        assertEquals(50, bottom.v<ProgressBar>(R.id.progressBar).progress)
        bottom.setProgressCompleted(null)
        assertEquals(100, bottom.v<ProgressBar>(R.id.progressBar).progress)
    }

    @Test
    fun panelsShowAndHide() {
        val top = PlayerFullTopBar(context, null)
        top.setTitle("海风")
        top.hideTopBar()
        // Hiding the top bar hides the title container, but the text already set is kept.
        assertEquals(View.GONE, top.v<View>(R.id.title).visibility)
        assertEquals("海风", top.v<TextView>(R.id.titleTxt).text)
        top.showTopBar()
        assertEquals(View.VISIBLE, top.v<View>(R.id.title).visibility)
        for (loading in listOf(PlayerFullLoadingView(context, null), PlayerLoadingView(context, null))) {
            (loading as? PlayerLoadingView)?.hideLoading() ?: (loading as PlayerFullLoadingView).hideLoading()
            assertEquals(View.GONE, loading.v<View>(R.id.loading).visibility)
        }
        val clicks = mutableListOf<String>()
        val full = PlayerFullErrorView(context, null)
        // This click comes before any listener is set; the final list shows it recorded nothing.
        full.v<View>(R.id.retry).performClick()
        full.setRetryListener { clicks += "retry" }
        full.setCancelListener { clicks += "cancel" }
        full.v<View>(R.id.retry).performClick()
        full.v<View>(R.id.cancel).performClick()
        full.hideError()
        assertEquals(View.GONE, full.v<View>(R.id.error).visibility)
        val normal = PlayerErrorView(context, null)
        normal.setCancelListener { clicks += "leave" }
        normal.v<View>(R.id.cancel).performClick()
        normal.showError()
        assertEquals(View.VISIBLE, normal.v<View>(R.id.error).visibility)
        assertEquals(listOf("retry", "cancel", "leave"), clicks)
    }

    @Test
    fun noPermissionMessagesByCode() {
        val clicks = mutableListOf<Int>()
        val full = PlayerFullNoPermissionView(context, null)
        full.setActionListener { clicks += 1 }
        // Code 2 puts the given prefix before the login text and labels the action "去登录".
        full.showPermissionMessage(2, "旧城")
        assertEquals("旧城登录账号观看视频", full.v<TextView>(R.id.errorTitle).text)
        assertEquals("去登录", full.v<TextView>(R.id.actionTxt).text)
        full.v<View>(R.id.actionBtn).performClick()
        // Under code 1025 the full view's action click is still recorded; code 7 hides the action
        // button.
        full.showPermissionMessage(1025, "")
        full.v<View>(R.id.actionBtn).performClick()
        full.showPermissionMessage(7, "")
        assertEquals(View.GONE, full.v<View>(R.id.actionBtn).visibility)

        val normal = PlayerNoPermissionView(context, null)
        normal.setActionListener { clicks += 2 }
        normal.showPermissionMessage(1025, "x")
        assertEquals("去开通", normal.v<TextView>(R.id.actionTxt).text)
        normal.v<View>(R.id.actionBtn).performClick()
        normal.showPermissionMessage(2, "x")
        // The expected list ends in a single 2, so this click under code 2 reaches no listener on
        // the normal view.
        normal.v<View>(R.id.actionBtn).performClick()
        assertEquals(View.VISIBLE, normal.v<View>(R.id.error).visibility)
        normal.hideMessage()
        assertEquals(View.GONE, normal.v<View>(R.id.error).visibility)
        assertEquals(listOf(1, 1, 2), clicks)
    }

    @Test
    fun pagerIgnoresKeys() {
        val pager = PlayerFullBottomContentViewPager(context, null)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, o: Any) = view === o
            override fun instantiateItem(container: ViewGroup, position: Int) = View(context).also { container.addView(it) }
        }
        // The pager has three pages and starts on the middle one.
        pager.setCurrentItem(1)
        // Arrow scrolling, DPAD right and page down all return false, and the pager stays on item
        // 1.
        assertFalse(pager.arrowScroll(View.FOCUS_RIGHT))
        assertFalse(pager.executeKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)))
        assertFalse(pager.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_DOWN)))
        assertEquals(1, pager.currentItem)
    }
}
