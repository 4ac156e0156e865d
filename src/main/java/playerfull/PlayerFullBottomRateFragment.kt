/*
 * A full-screen player bottom page for rating that only inflates fragment_page. BaseFragment
 * builds PlayerFullBottomRateVm, and inject casts the component to the injector below.
 */
package playerfull

import base.LayoutSpec
import com.melnodex.tw.R
import com.melnodex.tw.modules.videodetail.full.vm.PlayerFullBottomRateVm
import databinding.FragmentPageBinding
import ui.recommend.BaseFragment

interface PlayerFullBottomRateFragmentInjector {
    fun injectPlayerFullBottomRateFragment(fragment: PlayerFullBottomRateFragment)
}

class PlayerFullBottomRateFragment : BaseFragment<PlayerFullBottomRateVm, FragmentPageBinding>() {
    override fun getLayoutSpec() = LayoutSpec(R.layout.fragment_page)

    override fun inject(component: Any) = (component as PlayerFullBottomRateFragmentInjector).injectPlayerFullBottomRateFragment(this)
}
