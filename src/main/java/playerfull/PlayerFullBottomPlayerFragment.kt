/*
 * A full-screen player bottom page with no setup of its own. BaseFragment inflates fragment_page,
 * binds it and creates PlayerFullBottomPlayerVm, and inject hands the page to the component's
 * injector.
 */
package playerfull

import base.LayoutSpec
import com.melnodex.tw.R
import com.melnodex.tw.modules.videodetail.full.vm.PlayerFullBottomPlayerVm
import databinding.FragmentPageBinding
import ui.recommend.BaseFragment

interface PlayerFullBottomPlayerFragmentInjector {
    fun injectPlayerFullBottomPlayerFragment(fragment: PlayerFullBottomPlayerFragment)
}

class PlayerFullBottomPlayerFragment : BaseFragment<PlayerFullBottomPlayerVm, FragmentPageBinding>() {
    override fun getLayoutSpec() = LayoutSpec(R.layout.fragment_page)

    override fun inject(component: Any) = (component as PlayerFullBottomPlayerFragmentInjector).injectPlayerFullBottomPlayerFragment(this)
}
