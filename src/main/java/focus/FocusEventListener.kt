package focus

/** What a page's grid reports about focus; onFocusRequested: focus leaves the grid at its top. */
interface FocusEventListener {
    fun onSelected(position: Int)
    fun onEmpty()
    fun onLoaded(index: Int)
    fun onFocusRequested()
    fun onFocusLost(index: Int)
}
