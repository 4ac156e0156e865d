package login

import androidx.fragment.app.FragmentActivity
import loginreg.LoginFragment
import java.lang.ref.WeakReference

object LoginNavigator {
    private var hostRef = WeakReference<FragmentActivity>(null)

    /** The screen in front; BaseActivity sets it when a screen resumes. */
    var host: FragmentActivity?
        get() = hostRef.get()
        set(value) {
            hostRef = WeakReference(value)
        }

    /** Shows the login page over the screen in front. */
    fun toLogin() {
        val activity = host ?: return
        if (activity.isFinishing) return
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, LoginFragment(), "login")
            .addToBackStack("login")
            .commit()
    }
}
