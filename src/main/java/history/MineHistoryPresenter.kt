package history

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.melnodex.tw.modules.main.MainActivity

class MineHistoryPresenter(private val activity: MainActivity) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = TODO()
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {}
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
