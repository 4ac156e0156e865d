/*
 * This presenter shows one search history keyword. It inflates a small item layout and sets its
 * text from a SearchHistoryKeyModel's key.
 */
package app.search.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.melnodex.tw.R
import com.melnodex.tw.model.hothistory.SearchHistoryKeyModel

/**
 * History item presenter - 搜索历史词
 */
class SearchHistoryItemPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.search_history_key_item, parent, false)
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder?, item: Any?) {
        // Any item that is not a history key is skipped. In that case a recycled view keeps
        // whatever text it showed before.
        if (item is SearchHistoryKeyModel) {
            val h = holder as HistoryViewHolder
            h.keyNameView.text = item.key
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}

    /**
     * The key text view is looked up once per inflated layout and reused on every bind.
     */
    class HistoryViewHolder(view: View) : ViewHolder(view) {
        val keyNameView: TextView = view.findViewById(R.id.key_name)
    }
}
