package card

import android.view.ViewGroup
import androidx.leanback.widget.Presenter

class AdvertCardPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = TODO()
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {}
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
