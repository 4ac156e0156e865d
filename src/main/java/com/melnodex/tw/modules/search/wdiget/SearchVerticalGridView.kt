package com.melnodex.tw.modules.search.wdiget

import android.content.Context
import android.util.AttributeSet
import androidx.leanback.widget.VerticalGridView
import edge.EdgeListener

class SearchVerticalGridView(context: Context, attrs: AttributeSet?) : VerticalGridView(context, attrs) {
    private var edgeListener: EdgeListener? = null

    fun setEdgeListener(listener: EdgeListener) {
        edgeListener = listener
    }
}
