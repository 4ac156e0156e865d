package base

import androidx.annotation.LayoutRes

/** The layout a page inflates. */
data class LayoutSpec(@LayoutRes val layoutId: Int)
