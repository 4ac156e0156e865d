/*
 * Converts focus moves that find nowhere to go inside the grid into edge callbacks on an
 * EdgeListener. focusSearch asks the leanback grid for the next view first, then reports the edge
 * for the move's direction while still returning that view.
 */
package com.melnodex.tw.modules.search.wdiget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.leanback.widget.VerticalGridView
import app.di.UiUtils
import edge.EdgeListener

class SearchVerticalGridView(context: Context, attrs: AttributeSet?) : VerticalGridView(context, attrs) {
    /**
     * Null until setEdgeListener runs; edge moves before that reach no one.
     */
    private var edgeListener: EdgeListener? = null

    fun setEdgeListener(listener: EdgeListener) {
        edgeListener = listener
    }

    /** Focus that stays put or leaves the grid has reached the edge in [direction]. */
    override fun focusSearch(focused: View?, direction: Int): View? {
        val next = super.focusSearch(focused, direction)
        // A null result, the same view, or a view that UiUtils.isDescendantOf does not place
        // inside this grid all count as an edge. Left and right pass the selected position, up and
        // down pass nothing, and other directions such as forward report nothing.
        if (next == null || next === focused || !UiUtils.isDescendantOf(this, next)) when (direction) {
            FOCUS_LEFT -> edgeListener?.onLeftEdge(selectedPosition)
            FOCUS_RIGHT -> edgeListener?.onRightEdge(selectedPosition)
            FOCUS_UP -> edgeListener?.onTopEdge()
            FOCUS_DOWN -> edgeListener?.onBottomEdge()
        }
        // The found view is returned unchanged, so the callback only observes the move and never
        // blocks it.
        return next
    }
}
