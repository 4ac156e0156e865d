/*
 * This presenter shows one hot search keyword. On bind it sets the keyword text and attaches a
 * click listener that asks the activity's searchKeyHandler to search that key. If the handler is
 * null when the item is clicked, the click does nothing.
 */
package app.search.hot

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.melnodex.tw.R
import com.melnodex.tw.model.hothistory.SearchHotKeyModel
import com.melnodex.tw.modules.search.SearchActivity

/**
 * Hot keyword presenter
 */
class SearchHotItemPresenter(private val activity: SearchActivity) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.search_hot_key_item, parent, false)
        return HotItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder?, item: Any?) {
        if (item is SearchHotKeyModel) {
            val h = holder as HotItemViewHolder
            h.keyNameView.text = item.key
            // The listener is replaced on every bind, so a recycled view always searches the key
            // it currently shows. The handler is read at click time, not at bind time.
            h.containerView.setOnClickListener { _ ->
                activity.searchKeyHandler?.search(item.key)
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}

    /**
     * Clicks go to the container view, while the text goes to key_name, so both ids must be in the
     * layout.
     */
    class HotItemViewHolder(view: View) : ViewHolder(view) {
        val keyNameView: TextView = view.findViewById(R.id.key_name)
        val containerView: View = view.findViewById(R.id.nav_item_container)
    }
}
