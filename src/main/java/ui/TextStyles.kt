package ui

import android.graphics.Typeface
import android.widget.TextView
import java.util.Locale

object TextStyles {
    /** The style of a selectable item's label: bold. */
    @JvmStatic
    fun applyStyle(textView: TextView) {
        textView.typeface = Typeface.DEFAULT_BOLD
    }

    /** [ms] as hours:minutes:seconds, e.g. 3725000 as "01:02:05". */
    @JvmStatic
    fun formatTime(ms: Long): String {
        val seconds = ms / 1000
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
