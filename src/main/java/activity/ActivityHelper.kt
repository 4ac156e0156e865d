package activity

import android.app.Activity
import android.widget.Toast

object ActivityHelper {
    /** Handles a start whose check failed: tells the user that the network is missing. */
    fun init(activity: Activity) {
        Toast.makeText(activity, "网络不可用，请检查网络", Toast.LENGTH_LONG).show()
    }
}
