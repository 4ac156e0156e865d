/*
 * Drives the mine page, the login and registration pages, and remote-key focus against the test
 * server. The helpers advance the main looper in 100 ms steps and poll conditions. They also lay
 * out a view tree at 1920 px square to collect visible title texts in order, and locate clickable
 * views by their text. minePage seeds offline watch history and plants a token the server rejects,
 * then logs in again and checks history sync, navigation, deletion by long press and logout. The
 * other tests cover wrong and right passwords, the registration switch from remote config, and
 * DPAD focus order.
 */
package com.melnodex.tw

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.history.helper.HistoryHelper
import com.melnodex.tw.model.videodetailnormal.VodInfo
import com.melnodex.tw.model.videodetailnormal.VodUrlWithPlayer
import com.melnodex.tw.modules.historycollection.HistoryCollectionActivity
import com.melnodex.tw.modules.main.MainActivity
import com.melnodex.tw.modules.settings.SettingsActivity
import com.melnodex.tw.modules.videodetail.VideoDetailActivity
import com.tencent.mmkv.MMKV
import common.config.BusinessConfigHelper
import databinding.FragmentLoginBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import login.LoginNavigator
import login.LoginRepository
import loginreg.LoginFragment
import loginreg.RegFragment
import mine.MineFragment
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import user.UserManager
import java.time.Duration

class MineLoginTest : WithServer() {

    /**
     * idleFor also advances the looper clock by 100 ms, so delayed posts due within that window
     * run too, which plain idle() would leave pending.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun await(cond: () -> Boolean) {
        // Up to 200 polls, each sleeping 20 ms and then advancing the looper by 100 ms.
        repeat(200) { if (!cond()) { Thread.sleep(20); idle() } }
        assertTrue(cond())
    }

    private val user get() = UserManager.getInstance()

    /**
     * Measuring and laying out first lets list views attach their item views; without this step a
     * fresh grid has no children to walk.
     */
    private fun titles(root: View): List<String> {
        val spec = makeMeasureSpec(1920, EXACTLY)
        root.measure(spec, spec)
        root.layout(0, 0, 1920, 1920)
        fun collect(v: View): List<String> = when {
            // Skipping any view that is not VISIBLE drops whole hidden subtrees, so rows hidden by
            // session state are not collected.
            v.visibility != View.VISIBLE -> emptyList()
            v.id == R.id.tv_title -> listOf((v as TextView).text.toString())
            v is ViewGroup -> (0 until v.childCount).flatMap { collect(v.getChildAt(it)) }
            else -> emptyList()
        }
        return collect(root)
    }

    private fun started(a: Activity) = shadowOf(a).nextStartedActivity

    /**
     * The first view whose text contains the given text is used, and index 0 throws if nothing
     * matches. A match on a tv_title view is replaced by its parent, so the click lands on the
     * item that holds the title.
     */
    private fun click(root: View, text: String) =
        ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }[0].let {
            if (it.id == R.id.tv_title) it.parent as View else it
        }

    /** The main screen with its mine tab selected, and the page that the tab shows. */
    private fun openMine() = Robolectric.buildActivity(MainActivity::class.java).setup().let { c ->
        c.get().selectTab(0)
        // selectTab(0) must leave exactly one MineFragment; single() fails otherwise.
        c to c.get().supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
    }

    @Test
    fun minePage() {
        login()
        listOf(101 to "星河之旅", 102 to "海风", 103 to "旧城往事").forEach { (id, name) ->
            runBlocking { HistoryHelper.saveHistoryOffline(VodInfo(id, name), 0, 1000, 5000, VodUrlWithPlayer("line0"), "第1集") }
            // The short sleep gives each save a later time stamp, so the newest-first order later
            // checked (103, then 102) is fixed.
            Thread.sleep(5)
        }
        runBlocking { HistoryHelper.syncOfflineHistory() }
        // leaving the main screen while the mine page checks the token keeps the session
        openMine().first.pause().stop().destroy()
        idle()
        assertNotNull(MMKV.defaultMMKV().getString("last_login_token", null))
        // After a token the server rejects is planted and restored, opening the page logs the user
        // out. Both the stored token and the stored user info are then cleared.
        MMKV.defaultMMKV().putString("last_login_token", "stale")
        user.restore()

        val (controller, mine) = openMine()
        val activity = controller.get()
        val fm = activity.supportFragmentManager
        await { fm.findFragmentByTag("login") is LoginFragment }
        assertFalse(user.isLoggedIn())
        assertNull(MMKV.defaultMMKV().run { getString("last_login_token", null) ?: getString("last_user_info", null) })
        val root = mine.requireView()
        // Logged out, only the "更多历史" entry is shown.
        assertEquals(listOf("更多历史"), titles(root))
        // a row watched while logged out shows once the login's sync has sent it
        runBlocking { HistoryHelper.saveHistoryOffline(VodInfo(201, "长夜将明"), 0, 1000, 5000, VodUrlWithPlayer("line0"), "第1集") }

        login()
        // After the new login, the three newest entries are shown newest first, including 201,
        // which was saved while logged out. 101 is not shown on this page.
        await { titles(root) == listOf("更多历史", "长夜将明", "旧城往事", "海风") }
        await { root.findViewById<TextView>(R.id.user_info_name).text == "demo" }
        assertEquals(View.GONE, root.findViewById<View>(R.id.login_bt).visibility)

        click(root, "长夜将明").performClick()
        assertEquals(201, started(activity).getIntExtra("vod_id", 0))
        click(root, "设置").performClick()
        assertEquals(SettingsActivity::class.java.name, started(activity).component!!.className)
        click(root, "更多历史").performClick()
        val intent = started(activity)
        assertEquals(HistoryCollectionActivity::class.java.name, intent.component!!.className)
        val history = Robolectric.buildActivity(HistoryCollectionActivity::class.java, intent).setup().get()
        val list = history.findViewById<View>(android.R.id.content)
        await { titles(list).size == 4 }
        // A long press on 海风 removes it from the list, and the server then reports three entries.
        click(list, "海风").performLongClick()
        await { titles(list) == listOf("长夜将明", "旧城往事", "星河之旅") }
        assertEquals(3, runBlocking { HistoryHelper.list(1) }.data!!.size)
        click(list, "星河之旅").performClick()
        assertEquals(VideoDetailActivity::class.java.name, started(history).component!!.className)

        user.logout()
        // After logout only one title remains and the login button is shown again.
        await { titles(root).size == 1 && root.findViewById<View>(R.id.login_bt).visibility == View.VISIBLE }
        // a recycled user row no longer follows the session
        val loginGroup = root.findViewById<View>(R.id.user_info_login_group)
        // Detaching the adapter leaves the earlier user row view outside the list; logging in
        // again must leave it hidden.
        root.findViewById<RecyclerView>(R.id.verticalGrid).adapter = null
        login()
        idle()
        assertEquals(View.GONE, loginGroup.visibility)
    }

    private fun submit(b: FragmentLoginBinding, name: String, password: String) = with(b) {
        this.name.setText(name)
        this.password.setText(password)
        submit.performClick()
    }

    /**
     * The idle lets the navigator's fragment transaction commit before the last fragment is read
     * as the login page.
     */
    private fun showLogin(fm: FragmentManager): FragmentLoginBinding {
        LoginNavigator.toLogin()
        idle()
        return (fm.fragments.last() as LoginFragment).binding
    }

    @Test
    fun loginPage() {
        val fm = Robolectric.buildActivity(SettingsActivity::class.java).setup().get().supportFragmentManager
        // With active_reg_status "0", the register button stays hidden.
        configFrom("""{"reg_config":{"active_reg_status":"0"}}""")
        val page = showLogin(fm)
        assertEquals(View.GONE, page.register.visibility)
        submit(page, "demo", "654321")
        // A wrong password produces a message and no session.
        await { page.message.text.isNotEmpty() }
        assertFalse(user.isLoggedIn())

        submit(page, "demo", "123456")
        // A successful login removes the login fragment, so the fragment list becomes empty.
        await { user.isLoggedIn() && fm.fragments.isEmpty() }
        assertEquals("demo", user.getUser().user_name)
        assertTrue(runBlocking { LoginRepository.loginState().first() })

        // Reloading the server's app config replaces the "0" status, and the next login page shows
        // the register button.
        runBlocking { BusinessConfigHelper.refreshAppConfig() }
        val second = showLogin(fm)
        assertEquals(View.VISIBLE, second.register.visibility)
        second.register.performClick()
        idle()
        submit((fm.fragments.last() as RegFragment).binding, "neo", "pw")
        // Registering as "neo" logs that user in and closes the pages.
        await { user.getUser().user_name == "neo" && fm.fragments.isEmpty() }
    }

    @Test
    fun loginPageKeys() {
        user.logout()
        runBlocking { BusinessConfigHelper.refreshAppConfig() }
        // Touch mode is turned off and the window is given focus so that key presses move focus
        // the way a remote does.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true).get()
        activity.selectTab(0)
        val fm = activity.supportFragmentManager
        await { fm.findFragmentByTag("login") is LoginFragment }
        val login = (fm.findFragmentByTag("login") as LoginFragment).binding
        fun at(v: View) = assertSame(v, activity.window.decorView.findFocus())
        at(login.name)
        // UP on the first field leaves focus where it is.
        press(activity, KEYCODE_DPAD_UP)
        at(login.name)
        // Four DOWN presses move from the name field to the register button.
        press(activity, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN)
        at(login.register)
        press(activity, KEYCODE_DPAD_CENTER)
        val reg = (fm.fragments.last() as RegFragment).binding
        at(reg.name)
        // On the registration page, three DOWN presses go from the name field to submit, and three
        // UP presses return to it.
        press(activity, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN)
        at(reg.submit)
        press(activity, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP)
        at(reg.name)
        // BACK brings the remote's focus back to the login page
        press(activity, KEYCODE_BACK)
        at((fm.findFragmentByTag("login") as LoginFragment).binding.name)
    }
}
