package history

import base.LayoutSpec
import com.melnodex.tw.R
import com.melnodex.tw.modules.historycollection.history.vm.HistoryVm
import databinding.FragmentPageBinding
import ui.recommend.BaseFragment

interface HistoryFragmentInjector {
    fun injectHistoryFragment(fragment: HistoryFragment)
}

class HistoryFragment : BaseFragment<HistoryVm, FragmentPageBinding>() {
    override fun getLayoutSpec() = LayoutSpec(R.layout.fragment_page)

    override fun inject(component: Any) = (component as HistoryFragmentInjector).injectHistoryFragment(this)
}
