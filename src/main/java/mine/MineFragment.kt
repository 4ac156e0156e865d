/*
 * Builds a leanback vertical list of three rows, in order: a first-line model, a horizontal
 * history row, and a more-line model. The history row always keeps a more-history entry at index
 * 0, and history items from the view model's LiveData are spliced in after it. Each login-state
 * emission asks the view model to refresh history. Row selection, focus requests and visibility
 * changes send show-title or hide-title URIs to the host listener, and Glide requests are paused
 * while the grid scrolls and resumed when it goes idle.
 */
package mine

import databinding.FragmentMineBinding
import base.LayoutSpec
import history.MineHistoryPresenter
import line.MineLinePresenter
import listener.OnFragmentInteractionListener
import ui.recommend.BaseFragment
import focus.FocusEventListener
import android.content.Context
import androidx.core.net.toUri
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melnodex.tw.R
import com.melnodex.tw.model.mine.MineHistoryCollectionLoadFinishModel
import com.melnodex.tw.model.mine.MineLine1Model
import com.melnodex.tw.model.mine.MineMoreHistoryModel
import com.melnodex.tw.model.mine.MineMoreLineModel
import com.melnodex.tw.modules.main.MainActivity
import com.melnodex.tw.modules.mine.vm.MineVm
import common.config.BusinessConfigHelper
import login.LoginRepository
import kotlinx.coroutines.launch

class MineFragment(private val activity: MainActivity) : BaseFragment<MineVm, FragmentMineBinding>() {

    /**
     * Assigned in onViewCreated, so addItem and updateTitleVisibility depend on the view having
     * been created first.
     */
    private lateinit var rowsAdapter: ArrayObjectAdapter
    /**
     * Adapter for the history row, built when the fragment is constructed; index 0 holds the
     * more-history entry and updateHistory only edits positions after it.
     */
    private val historyAdapter = ArrayObjectAdapter(MineHistoryPresenter(activity))
    private var listener: OnFragmentInteractionListener? = null

    private val focusListener = object : FocusEventListener {
        override fun onSelected(position: Int) {}

        override fun onEmpty() {}

        override fun onLoaded(index: Int) {}

        // When the grid asks for focus to leave its top, focus moves to the activity's focus view
        // and the title is shown again.
        override fun onFocusRequested() {
            (hostActivity as MainActivity).focusView.requestFocus()
            listener?.onFragmentInteraction("uriShowTitle".toUri())
        }


        override fun onFocusLost(index: Int) {}
    }
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
        // Pausing image loads during drag and fling and resuming them on idle avoids decoding
        // images for rows that only scroll past.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    Glide.with(hostActivity!!).resumeRequests()
                }

                RecyclerView.SCROLL_STATE_SETTLING, RecyclerView.SCROLL_STATE_DRAGGING -> {
                    Glide.with(hostActivity!!).pauseRequests()
                }
            }
        }
    }

    override fun getLayoutSpec() = LayoutSpec(R.layout.fragment_mine)
    override fun inject(component: Any) = (component as MineFragmentInjector).injectMineFragment(this)
    override fun onViewCreated() {
        // The order of the addItem calls below sets the row positions: 0 first line, 1 history, 2
        // more line. updateTitleVisibility relies on this count of three.
        rowsAdapter = ArrayObjectAdapter(MineLinePresenter(hostActivity, activity))
        binding.verticalGrid.setTopFocusView((hostActivity as MainActivity).focusView)
        val itemBridge = ItemBridgeAdapter(rowsAdapter)
        binding.verticalGrid.adapter = itemBridge
        addItem(MineLine1Model())
        historyAdapter.add(MineMoreHistoryModel())
        addItem(ListRow(HeaderItem(""), historyAdapter))
        addItem(MineMoreLineModel())
        binding.verticalGrid.addOnScrollListener(scrollListener)
        binding.verticalGrid.addFocusListener(focusListener)
        binding.verticalGrid.addOnChildViewHolderSelectedListener(selectionListener)
        viewModel.historyCollectionLiveData.observe(this, ::updateHistory)
        // Each value the login state flow emits, including the first, triggers a history reload,
        // so the row follows login and logout.
        lifecycleScope.launch { LoginRepository.loginState().collect { viewModel.refreshHistory() } }
        viewModel.initData()
    }


    /**
     * 更新观看记录
     */
    private fun updateHistory(model: MineHistoryCollectionLoadFinishModel) {
        // removeItems(1, 3) starts at index 1 with a count of three, so the more-history entry
        // stays. For example, size 4 (more plus three history items) drops back to 1 before the
        // new list is inserted.
        if (historyAdapter.size() > 1) {
            historyAdapter.removeItems(1, 3)
        }
        // An empty list leaves only the more-history entry in the row.
        if (model.historyList.isNotEmpty()) {
            historyAdapter.addAll(1, model.historyList)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement OnFragmentInteractionListener, or attach throws
        // ClassCastException.
        listener = context as OnFragmentInteractionListener
    }

    private fun addItem(model: Any) {
        try {
            // Changing the adapter while the RecyclerView computes layout would raise an error, so
            // the row is skipped in that case, and any exception from adding is only printed.
            if (binding.verticalGrid.isComputingLayout) return
            rowsAdapter.add(model)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.verticalGrid.removeOnScrollListener(scrollListener)
        binding.verticalGrid.removeOnChildViewHolderSelectedListener(selectionListener)
    }

    private val selectionListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView,
            child: RecyclerView.ViewHolder?,
            position: Int,
            subPosition: Int,
        ) {
            updateTitleVisibility()
        }
    }


    /**
     * The title is shown when fewer than three rows exist or the top row is selected, including
     * position -1 when nothing is selected. Otherwise it is hidden, for example with three rows
     * and position 2.
     */
    private fun updateTitleVisibility() {
        // Guards against setUserVisibleHint calling in before rowsAdapter and binding exist.
        if (!isViewCreated()) return
        if (rowsAdapter.size() < 3) {
            listener?.onFragmentInteraction("uriShowTitle".toUri())
            return
        }
        if (binding.verticalGrid.selectedPosition <= 0) {
            listener?.onFragmentInteraction("uriShowTitle".toUri())
            return
        }
        listener?.onFragmentInteraction("uriHideTitle".toUri())
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A visible page recomputes the title from the current selection, and a hidden one always
        // restores the title. The app config refresh runs on both paths.
        if (isUserVisible()) {
            updateTitleVisibility()
        } else {
            listener?.onFragmentInteraction("uriShowTitle".toUri())
        }
        lifecycleScope.launch {
            BusinessConfigHelper.refreshAppConfig()
        }
    }

}
