/*
 * Picks the presenter for each row of the mine grid by item type. MineLine1Model gets the
 * user-info card, a ListRow gets the shared history row presenter, and anything else gets the
 * more-line with its history and settings buttons. The user-info presenter wraps
 * MineUserInfoPresenter and adds the login button handler when a view holder is created. The
 * more-line sets its click handlers on bind and removes them on unbind, and both buttons open
 * screens from the MainActivity passed in.
 */
package line

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.melnodex.tw.R
import com.melnodex.tw.model.mine.MineLine1Model
import com.melnodex.tw.modules.historycollection.HistoryCollectionActivity
import com.melnodex.tw.modules.main.MainActivity
import com.melnodex.tw.modules.settings.SettingsActivity
import login.LoginNavigator
import mine.userinfo.MineUserInfoPresenter

/** The rows of the mine grid: the user row, the history row and the more-line. */
class MineLinePresenter(hostActivity: FragmentActivity?, private val activity: MainActivity) : PresenterSelector() {
    private val userInfo = object : Presenter() {
        private val presenter = MineUserInfoPresenter()

        // The login listener does not depend on the item, so it is set once per created view
        // holder rather than on each bind.
        override fun onCreateViewHolder(parent: ViewGroup) = presenter.onCreateViewHolder(parent).also {
            (it as MineUserInfoPresenter.ViewHolder).loginButton.setOnClickListener { LoginNavigator.toLogin() }
        }

        // Bind and unbind go straight to the wrapped presenter, which works on the holder it
        // created itself.
        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) = presenter.onBindViewHolder(viewHolder, item)

        override fun onUnbindViewHolder(viewHolder: ViewHolder) = presenter.onUnbindViewHolder(viewHolder)
    }

    /**
     * A single ListRowPresenter serves every ListRow item in this grid.
     */
    private val history = ListRowPresenter()

    private val moreLine = object : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mine_more_line, parent, false))

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
            // Handlers set here are cleared on unbind, so a recycled more-line holds no click from
            // its last use.
            viewHolder.view.findViewById<View>(R.id.more_history).setOnClickListener { open(HistoryCollectionActivity::class.java) }
            viewHolder.view.findViewById<View>(R.id.more_settings).setOnClickListener { open(SettingsActivity::class.java) }
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder) {
            viewHolder.view.findViewById<View>(R.id.more_history).setOnClickListener(null)
            viewHolder.view.findViewById<View>(R.id.more_settings).setOnClickListener(null)
        }
    }

    /**
     * Every screen opened here is started from the MainActivity given to the constructor.
     */
    private fun open(screen: Class<out Activity>) = activity.startActivity(Intent(activity, screen))

    /**
     * Null and any unknown type fall through to the more-line presenter.
     */
    override fun getPresenter(item: Any?): Presenter = when (item) {
        is MineLine1Model -> userInfo
        is ListRow -> history
        else -> moreLine
    }

    /**
     * Lists all three presenters so the full set is known up front; any presenter added to
     * getPresenter belongs here too.
     */
    override fun getPresenters() = arrayOf(userInfo, history, moreLine)
}
