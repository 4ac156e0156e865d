/*
 * Shows the view model's history list in a six-column grid of MineHistoryPresenter cards.
 * onViewCreated sets up the adapter and long-click removal before it observes historyList and
 * calls load, so the first list that arrives is shown.
 */
package history

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import base.LayoutSpec
import com.melnodex.tw.R
import com.melnodex.tw.modules.historycollection.history.vm.HistoryVm
import databinding.FragmentMineBinding
import ui.recommend.BaseFragment

interface HistoryFragmentInjector {
    fun injectHistoryFragment(fragment: HistoryFragment)
}

/** All watch records in a grid; a long click removes one. */
class HistoryFragment : BaseFragment<HistoryVm, FragmentMineBinding>() {
    override fun getLayoutSpec() = LayoutSpec(R.layout.fragment_mine)

    /**
     * The cast throws ClassCastException if the component does not implement
     * HistoryFragmentInjector.
     */
    override fun inject(component: Any) = (component as HistoryFragmentInjector).injectHistoryFragment(this)

    override fun onViewCreated() {
        // A long click passes the record's vod_id to viewModel.remove.
        val adapter = ArrayObjectAdapter(MineHistoryPresenter(requireActivity()) { viewModel.remove(it.vod_id) })
        binding.verticalGrid.setNumColumns(6)
        binding.verticalGrid.adapter = ItemBridgeAdapter(adapter)
        // With a null diff callback, setItems replaces the whole adapter content on each new list.
        viewModel.historyList.observe(viewLifecycleOwner) { adapter.setItems(it, null) }
        viewModel.load()
    }
}
