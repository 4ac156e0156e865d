package listeners

import android.view.View

object ClickListeners {
    /** A click that does nothing. */
    @JvmField
    val NO_OP = View.OnClickListener { }
}
