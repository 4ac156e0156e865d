/*
 * Builds the recommendation home screen as a vertical Leanback grid. onViewCreated feeds
 * rowsAdapter through an ItemBridgeAdapter into the grid, observes the view model's recommend
 * LiveData and triggers a load. Each loaded result is appended as rows by onRecommendLoaded:
 * advert rows first, then video rows grouped per category with a footer after each. Scroll,
 * selection and edge callbacks pause or resume Glide and send "uriShowTitle" or "uriHideTitle"
 * URIs to the host's OnFragmentInteractionListener, which onAttach must have set first.
 */
package ui.recommend

import android.content.Context
import androidx.core.net.toUri
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import base.LayoutSpec
import card.AdvertCardPresenter
import card.VideoCardPresenter
import com.bumptech.glide.Glide
import com.melnodex.tw.R
import com.melnodex.tw.model.history.HistoryEntity
import com.melnodex.tw.model.recommend.RecommendBackTopModel
import com.melnodex.tw.model.recommend.RecommendFooterBackTopModel
import com.melnodex.tw.model.recommend.RecommendFooterEmptyModel
import com.melnodex.tw.model.recommend.RecommendFooterModel
import com.melnodex.tw.model.recommend.RecommendLine2Model
import com.melnodex.tw.model.recommend.RecommendLoadFinishModel
import com.melnodex.tw.modules.main.MainActivity
import com.melnodex.tw.modules.recommend.vm.RecommendVm
import databinding.FragmentRecommendBinding
import grid.GridEdgeListener
import listener.OnFragmentInteractionListener
import recommend.RecommendFragmentInjector
import selector.RecommendPresenterSelector

@Suppress("SpellCheckingInspection")
class RecommendFragment(
    private val mainActivity: MainActivity
) : BaseFragment<RecommendVm, FragmentRecommendBinding>() {
    /**
     * Assigned in onAttach; the cast there throws if the host context does not implement
     * OnFragmentInteractionListener.
     */
    private var titleListener: OnFragmentInteractionListener? = null
    /**
     * Null until onViewCreated creates it; addItemSafely drops every item while it is null.
     */
    private var rowsAdapter: ArrayObjectAdapter? = null

    /**
     * Idle scrolling resumes Glide's requests and the moving states (dragging, settling) pause them.
     * hostActivity must be non-null whenever a scroll state change arrives.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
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
    override fun getLayoutSpec() = LayoutSpec(R.layout.fragment_recommend)

    override fun inject(component: Any) = (component as RecommendFragmentInjector).injectRecommendFragment(this)

    override fun onViewCreated() {
        // The nav view of the host MainActivity becomes the focus target above the grid's first
        // row.
        binding.verticalGrid.setTopFocusView(
            (hostActivity as MainActivity).getNavView()
        )
        rowsAdapter = ArrayObjectAdapter(RecommendPresenterSelector(this@RecommendFragment))
        val itemBridge = ItemBridgeAdapter(rowsAdapter)
        binding.verticalGrid.adapter = itemBridge
        // Each emission appends rows to the same rowsAdapter, and nothing in this class clears it
        // before appending.
        viewModel.recommendLiveData.observe(this@RecommendFragment) {
            onRecommendLoaded(this@RecommendFragment, it)
        }

        binding.verticalGrid.addOnScrollListener(scrollListener)
        binding.verticalGrid.addOnChildViewHolderSelectedListener(childSelectedListener)
        binding.verticalGrid.setEdgeListener(focusListener)
        viewModel.loadRecommendations()
    }

    fun getMainActivity(): MainActivity {
        return this.mainActivity
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        titleListener = context as OnFragmentInteractionListener
    }

    override fun onReload() {
        viewModel.loadRecommendations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.verticalGrid.removeOnScrollListener(scrollListener)
        binding.verticalGrid.removeOnChildViewHolderSelectedListener(childSelectedListener)
    }

    companion object {
        /**
         * Row order is: an optional advert ListRow, one RecommendLine2Model, then per category its
         * video rows and one footer model.
         */
        fun onRecommendLoaded(fragment: RecommendFragment, model: RecommendLoadFinishModel) {
            val advertData = model.advertData
            val historyEntity = model.historyEntity
            //顶部广告
            val headerAdapter = ArrayObjectAdapter(AdvertCardPresenter())
            if (advertData.size > 2) {
                headerAdapter.addAll(
                    0,
                    advertData.subList(0, 2)
                )
                fragment.addItemSafely(ListRow(headerAdapter), fragment.rowsAdapter)
                fragment.addItemSafely(
                    RecommendLine2Model(
                        advertData.subList(2, advertData.size),
                        historyEntity
                            ?: HistoryEntity()
                    ), fragment.rowsAdapter
                )
            } else {
                if (advertData.isNotEmpty()) {
                    headerAdapter.addAll(0, advertData)
                    fragment.addItemSafely(
                        ListRow(headerAdapter),
                        fragment.rowsAdapter
                    )
                }
                fragment.addItemSafely(
                    RecommendLine2Model(
                        listOf(), historyEntity
                            ?: HistoryEntity()
                    ), fragment.rowsAdapter
                )
            }
            //推荐内容
            val dataList = model.indexRecommendData
            // A category whose vlist is empty adds nothing, not even a footer. Fourteen videos
            // become rows of 6, 6 and 2, and only the first carries the category name as its
            // header.
            dataList.forEachIndexed { position, recommendModel ->
                if (recommendModel.vlist.isNotEmpty()) {
                    // 每 6 个视频一行
                    recommendModel.vlist
                        .chunked(6)
                        .forEachIndexed { chunkIndex, rowList ->
                            val listAdapter =
                                ArrayObjectAdapter(VideoCardPresenter())
                            listAdapter.addAll(0, rowList)
                            val listRow = if (chunkIndex == 0) {
                                val header = HeaderItem(
                                    recommendModel.name
                                )
                                ListRow(header, listAdapter)
                            } else {
                                ListRow(listAdapter)
                            }
                            fragment.addItemSafely(listRow, fragment.rowsAdapter)
                        }
                    // "Last" means the last index of dataList, so if that category has an empty
                    // vlist, no back-to-top footer appears at all. has_more chooses between a
                    // footer that holds the category model and one without it.
                    val footerModel: Any = if (recommendModel.has_more) {
                        if (position == dataList.size - 1) {
                            RecommendFooterBackTopModel(
                                recommendModel
                            )
                        } else {
                            RecommendFooterModel(
                                recommendModel
                            )
                        }
                    } else {
                        if (position == dataList.size - 1) {
                            RecommendBackTopModel()
                        } else {
                            RecommendFooterEmptyModel()
                        }
                    }
                    fragment.addItemSafely(footerModel, fragment.rowsAdapter)
                }
            }
            // Clears the finish event only after all rows have been queued.
            fragment.viewModel.uiState.loadFinishEvent.value = null
        }
    }

    /**
     * If several nav items match, the last match wins. A match at index 0 and no match both leave
     * position at 0, so neither switches tabs.
     */
    fun selectNavByTypeId(typeId: Int) {
        val navs = mainActivity.viewModel.navItems.value ?: emptyList()
        var position = 0
        navs.forEachIndexed { index, navModel ->
            if (typeId == navModel.type_id) {
                position = index
            }
        }
        if (position != 0) {
            mainActivity.selectTab(position)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When visible, the title is shown or hidden from the grid state; when hidden, the title
        // is forced back to shown.
        if (isUserVisible()) {
            updateTitleVisibility()
        } else {
            titleListener?.onFragmentInteraction("uriShowTitle".toUri())
        }
    }

    // 添加数据的安全方法
    private fun addItemSafely(item: Any, adapter: ArrayObjectAdapter?) {
        // Items are silently dropped while the grid is computing layout or the adapter is null,
        // and any exception from add is only printed.
        try {
            if (!binding.verticalGrid.isComputingLayout && adapter != null) {
                adapter.add(item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateTitleVisibility() {
        if (!isViewCreated()) return

        val adapter = rowsAdapter
        // With fewer than three rows, the title is always shown, whatever is selected.
        if (adapter != null && adapter.size() < 3) {
            titleListener?.onFragmentInteraction("uriShowTitle".toUri())
            return
        }

        val firstVisible = binding.verticalGrid.selectedPosition
        // The two branches cover every position: row 0 (or none selected) shows the title, and any
        // later row hides it.
        when {
            firstVisible > 0 -> titleListener?.onFragmentInteraction("uriHideTitle".toUri())
            firstVisible < 1 -> titleListener?.onFragmentInteraction("uriShowTitle".toUri())
        }
    }

    /**
     * Only onReachTop acts: it moves focus back to the nav view and shows the title.
     */
    private val focusListener = object : GridEdgeListener {
        override fun onSelected(selectedPosition: Int) {
        }

        override fun onReachBottom() {
        }

        override fun onFocused(position: Int) {

        }

        override fun onReachTop() {
            hostActivity.let {
                (it as MainActivity).getNavView().requestFocus()
            }
            titleListener?.onFragmentInteraction("uriShowTitle".toUri())
        }

        override fun onPositionChanged(position: Int) {

        }

    }
    /**
     * Every row selection change re-evaluates title visibility through updateTitleVisibility.
     */
    private val childSelectedListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView,
            child: RecyclerView.ViewHolder?,
            position: Int,
            subPosition: Int
        ) {
            updateTitleVisibility()
        }
    }
}
