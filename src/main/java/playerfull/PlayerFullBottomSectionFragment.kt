/*
 * A full-screen player bottom page for sections. BaseFragment inflates fragment_page, creates
 * PlayerFullBottomSectionVm, and inject needs a component implementing
 * PlayerFullBottomSectionFragmentInjector.
 */
package playerfull

import base.LayoutSpec
import com.melnodex.tw.R
import com.melnodex.tw.modules.videodetail.full.vm.PlayerFullBottomSectionVm
import databinding.FragmentPageBinding
import ui.recommend.BaseFragment

interface PlayerFullBottomSectionFragmentInjector {
    fun injectPlayerFullBottomSectionFragment(fragment: PlayerFullBottomSectionFragment)
}

class PlayerFullBottomSectionFragment : BaseFragment<PlayerFullBottomSectionVm, FragmentPageBinding>() {
    override fun getLayoutSpec() = LayoutSpec(R.layout.fragment_page)

    override fun inject(component: Any) = (component as PlayerFullBottomSectionFragmentInjector).injectPlayerFullBottomSectionFragment(this)
}
