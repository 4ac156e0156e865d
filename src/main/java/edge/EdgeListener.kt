package edge

/** Told when focus tries to leave a grid at one of its edges. */
interface EdgeListener {
    fun onLeftEdge(i: Int)
    fun onTopEdge()
    fun onRightEdge(i: Int)
    fun onBottomEdge()
    fun onFocusChanged(i: Int)
}
