package grid

/** What a page's grid reports about its selection and its edges. */
interface GridEdgeListener {
    fun onSelected(selectedPosition: Int)
    fun onReachBottom()
    fun onFocused(position: Int)
    fun onReachTop()
    fun onPositionChanged(position: Int)
}
