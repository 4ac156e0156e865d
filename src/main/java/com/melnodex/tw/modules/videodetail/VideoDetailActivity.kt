/*
 * Builds the video detail page as one vertical grid whose rows follow VideoDetailVm's LiveData. A
 * ClassPresenterSelector sends the BaseResponse at row 0 to the player presenter and every ListRow
 * to one shared ListRowPresenter. The detail observer replaces row 0 and, once data arrives,
 * appends the group, source and recommendation rows; groupSources swaps row 2, and each playing
 * value restarts a coroutine that updates the progress bar. Observers are registered before vodId
 * is read from the intent and load runs, and onStop saves the watch record.
 */
package com.melnodex.tw.modules.videodetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.lifecycleScope
import com.melnodex.tw.R
import com.melnodex.tw.lib.base.BaseActivity
import com.melnodex.tw.model.common.BaseResponse
import com.melnodex.tw.model.videodetailnormal.SectionGroup
import com.melnodex.tw.model.videodetailnormal.VideoRecommendDataModel
import com.melnodex.tw.modules.videodetail.normal.widget.VideoDetailVerticalGridView
import com.melnodex.tw.modules.videodetail.vm.VideoDetailVm
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import login.LoginRepository
import videodetail.group.SectionGroupPresenter
import videodetail.player.AutoHideProcessBarTimer
import videodetail.player.VideoDetailPlayerColumnPresenter
import videodetail.recommend.RecommendPresenter
import videodetail.section.SectionSourcePresenter

interface VideoDetailActivityInjector {
    fun injectVideoDetailActivity(activity: VideoDetailActivity)
}

/** Rows: the player area, the section groups (players), the sources of the selected group, the recommendations. */
class VideoDetailActivity : BaseActivity<VideoDetailVm>(VideoDetailVm::class.java) {
    /**
     * Row 0 holds the response itself, so indexes 1 and 2 mean the group and source rows in
     * onBindRowViewHolder and in the groupSources observer.
     */
    private lateinit var rows: ArrayObjectAdapter
    /**
     * The progress job of the current player; it is cancelled and replaced on each new playing
     * value and ends with lifecycleScope.
     */
    private var playJob: Job? = null

    override fun inject(component: Any) = (component as VideoDetailActivityInjector).injectVideoDetailActivity(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val playerPresenter = VideoDetailPlayerColumnPresenter(viewModel, this)
        val rowPresenter = object : ListRowPresenter() {
            override fun createRowViewHolder(parent: ViewGroup) = super.createRowViewHolder(parent).apply {
                // A click on a recommendation opens another detail page for that video; this
                // listener ignores clicks on other item types.
                onItemViewClickedListener = BaseOnItemViewClickedListener<Any> { _, item, _, _ ->
                    if (item is VideoRecommendDataModel) start(this@VideoDetailActivity, item.vod_id)
                }
            }

            override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
                super.onBindRowViewHolder(holder, item)
                // the group and source rows open at the selected item, so entering them keeps the selection
                (holder as ViewHolder).gridView.selectedPosition = when (rows.indexOf(item)) {
                    // The index is read from the current SectionState at bind time. For example,
                    // with groupIndex 2 the group row opens with its third item selected.
                    1 -> viewModel.sectionState().groupIndex()
                    2 -> viewModel.sectionState().sourceIndex()
                    else -> 0
                }
            }
        }
        // Presenters are chosen by the item's class. The player area is the BaseResponse object,
        // and every other row is a ListRow.
        rows = ArrayObjectAdapter(ClassPresenterSelector()
            .addClassPresenter(ListRow::class.java, rowPresenter)
            .addClassPresenter(BaseResponse::class.java, playerPresenter))
        // Row 0 exists before any load, holding the initial code-0 response, so the observer can
        // always replace index 0.
        rows.add(viewModel.detail.value)
        // The attrs are null because the grid is built in code, with no XML attributes.
        val grid = VideoDetailVerticalGridView(this, null)
        grid.setBackgroundResource(R.color.page_background)
        grid.adapter = ItemBridgeAdapter(rows)
        setContentView(grid)

        viewModel.detail.observe(this) { response ->
            rows.replace(0, response)
            // While loading, or on an answer without data, only the player row is refreshed and no
            // rows are added.
            val detail = response.data ?: return@observe
            rows.add(row(SectionGroupPresenter(viewModel), detail.players.map { SectionGroup(it.name, it.index) }))
            // load sets the state before it publishes the response, so groupIndex already names
            // the group chosen from the history record.
            rows.add(row(SectionSourcePresenter(viewModel), detail.players[viewModel.sectionState().groupIndex()].source))
            rows.add(row(RecommendPresenter(), detail.recommend))
        }
        // selectGroup publishes the new group's sources. Row 2 becomes a fresh ListRow, so its
        // bind selects sourceIndex, which selectGroup has just reset to 0.
        viewModel.groupSources.observe(this) { rows.replace(2, row(SectionSourcePresenter(viewModel), it)) }
        viewModel.playing.observe(this) { player ->
            playJob?.cancel()
            playerPresenter.showProcessBar()
            // The inner launch is a child of this job, so cancelling playJob stops the hide timer
            // and the loop together.
            playJob = lifecycleScope.launch {
                launch {
                    // The bar stays shown for 5000 ms after a new player before the auto-hide
                    // timer takes over.
                    delay(5000)
                    AutoHideProcessBarTimer(playerPresenter).autoHide()
                }
                // Updates the bar once per 1000 ms until it is cancelled, either by the next
                // playing value or when lifecycleScope ends.
                while (true) {
                    playerPresenter.setProgress(player.position(), player.source.duration)
                    delay(1000)
                }
            }
        }
        // a login while the video asks for one loads it again
        lifecycleScope.launch {
            // The !! holds because detail starts with a non-null value. Only a code-2 response is
            // reloaded when the login state turns true.
            LoginRepository.loginState().collect { if (it && viewModel.detail.value!!.code == 2) viewModel.load() }
        }
        // A missing extra gives vodId 0; it must be set before load, which requests the detail by
        // vodId.
        viewModel.vodId = intent.getIntExtra("vod_id", 0)
        viewModel.load()
    }

    /**
     * Each row gets its own adapter, filled at once through addAll at position 0.
     */
    private fun row(presenter: Presenter, items: List<Any>) = ListRow(ArrayObjectAdapter(presenter).apply { addAll(0, items) })

    override fun onStop() {
        super.onStop()
        // Every stop records the playing position; save returns at once if nothing has played yet.
        viewModel.save()
    }

    companion object {
        /**
         * Uses the same vod_id extra key that onCreate reads back.
         */
        fun start(context: Context, vodId: Int) {
            context.startActivity(Intent(context, VideoDetailActivity::class.java).putExtra("vod_id", vodId))
        }
    }
}
