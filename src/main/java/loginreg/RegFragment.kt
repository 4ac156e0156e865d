package loginreg

import base.LayoutSpec
import com.melnodex.tw.R
import com.melnodex.tw.modules.loginregister.reg.vm.RegVm
import databinding.FragmentPageBinding
import ui.recommend.BaseFragment

interface RegFragmentInjector {
    fun injectRegFragment(fragment: RegFragment)
}

class RegFragment : BaseFragment<RegVm, FragmentPageBinding>() {
    override fun getLayoutSpec() = LayoutSpec(R.layout.fragment_page)

    override fun inject(component: Any) = (component as RegFragmentInjector).injectRegFragment(this)
}
