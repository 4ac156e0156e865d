/*
 * Binds a user-info card that shows either the logged-in group with the user name or the
 * logged-out group, based on UserManager. Each bound holder gets a child of the presenter's job
 * that collects UserInfoRepository bind and refresh events on the main dispatcher. Each event
 * rebinds the card and starts IO work that refreshes login state and user info, and bind events
 * also sync offline history first. Rebinding or unbinding a holder cancels that holder's
 * collectors.
 */
package mine.userinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.leanback.widget.Presenter
import com.melnodex.tw.R
import user.UserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import login.LoginRepository
import app.history.helper.HistoryHelper
import repository.UserInfoRepository
import store.UserStore
import kotlin.coroutines.CoroutineContext

class MineUserInfoPresenter : Presenter(), CoroutineScope {

    private var mContext: Context? = null

    /**
     * Parent for every holder's bindJob, so cancelling it would stop all collectors started by
     * this presenter.
     */
    private val job: Job = Job()

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // The context is captured from the first parent only and reused for every later inflation.
        if (mContext == null) {
            mContext = parent.context
        }

        val view =
            LayoutInflater.from(mContext).inflate(R.layout.mine_user_info_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        val holder = viewHolder as ViewHolder

        // Both groups are hidden first, and bindUserInfo then makes exactly one of them visible.
        holder.loginGroup.visibility = View.GONE
        holder.unloginGroup.visibility = View.GONE

        bindUserInfo(holder)
        // The holder's collectors run under a child of this presenter's job; a new bind or an
        // unbind cancels the ones that an earlier bind started.
        holder.bindJob?.cancel()
        val bindJob = Job(job).also { holder.bindJob = it }
        launch(bindJob) {
            UserInfoRepository.bindEvents().collect {
                bindUserInfo(holder)

                // Launched in GlobalScope rather than under bindJob, so cancelling the holder's
                // collectors does not stop a sync that has already begun.
                GlobalScope.launch(Dispatchers.IO) {
                    HistoryHelper.syncOfflineHistory()
                    LoginRepository.refreshLoginState()
                    UserStore.refreshUserInfo()
                }
            }
        }

        launch(bindJob) {
            UserInfoRepository.refreshEvents().collect {
                bindUserInfo(holder)

                GlobalScope.launch(Dispatchers.IO) {
                    LoginRepository.refreshLoginState()
                    UserStore.refreshUserInfo()
                }
            }
        }
    }

    /**
     * Reads login state at call time, so the card is only as current as the latest bind or event.
     */
    fun bindUserInfo(vh: ViewHolder) {
        if (UserManager.getInstance().isLoggedIn()) {
            vh.loginGroup.visibility = View.VISIBLE
            vh.unloginGroup.visibility = View.GONE

            vh.nameText.text = UserManager.getInstance().getUser().user_name
        } else {
            vh.unloginGroup.visibility = View.VISIBLE
            vh.loginGroup.visibility = View.GONE
        }

    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        (viewHolder as ViewHolder).bindJob?.cancel()
    }

    /**
     * Combining Dispatchers.Main with job means the collectors touch views on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    class ViewHolder(view: View) : Presenter.ViewHolder(view) {
        val loginButton: View = view.findViewById(R.id.login_bt)

        val loginGroup: Group = view.findViewById(R.id.user_info_login_group)

        val unloginGroup: Group = view.findViewById(R.id.user_info_unlogin_group)

        val nameText: TextView = view.findViewById(R.id.user_info_name)

        /**
         * Holds the job of the latest bind, or null before the first bind.
         */
        var bindJob: Job? = null


    }

}
