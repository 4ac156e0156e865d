package startup

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager

object StartupChecker {
    /** Whether the app can start its work: it needs a network. */
    @Suppress("DEPRECATION")
    fun check(activity: Activity): Boolean {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
