/*
 * A leanback grid that lets a page route an up press from its first row. Before going to the top
 * view, it tells an edge listener and any focus listeners.
 */
package com.melnodex.tw.lib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.leanback.widget.VerticalGridView
import focus.FocusEventListener
import grid.GridEdgeListener

/** A page's grid: focus leaving its first row goes up to the top focus view (the tab bar). */
class PageVerticalGridView(context: Context, attrs: AttributeSet?) : VerticalGridView(context, attrs) {
    private var topFocusView: View? = null
    private var edgeListener: GridEdgeListener? = null
    /**
     * A list allows duplicates, so a listener added twice is called twice.
     */
    private val focusListeners = mutableListOf<FocusEventListener>()

    fun setTopFocusView(view: View) {
        topFocusView = view
    }

    fun setEdgeListener(listener: GridEdgeListener) {
        edgeListener = listener
    }

    fun addFocusListener(listener: FocusEventListener) {
        focusListeners += listener
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        // A position of 0 or less also covers -1, which is an empty grid or one with nothing
        // selected.
        if (direction == View.FOCUS_UP && selectedPosition <= 0) {
            edgeListener?.onReachTop()
            focusListeners.forEach { it.onFocusRequested() }
            // Listeners are notified even when no top view is set. In that case the default search
            // at the end runs.
            topFocusView?.let { return it }
        }
        return super.focusSearch(focused, direction)
    }
}
