package videodetail.player

import androidx.leanback.widget.Presenter
import android.view.ViewGroup

class VideoDetailPlayerColumnPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = TODO()
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {}
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
    fun hideProcessBar() {}
}
