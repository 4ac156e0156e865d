package type

import base.LayoutSpec
import com.melnodex.tw.R
import com.melnodex.tw.modules.type.vm.TypeVm
import databinding.FragmentPageBinding
import ui.recommend.BaseFragment

interface TypeFragmentInjector {
    fun injectTypeFragment(fragment: TypeFragment)
}

class TypeFragment : BaseFragment<TypeVm, FragmentPageBinding>() {
    override fun getLayoutSpec() = LayoutSpec(R.layout.fragment_page)

    override fun inject(component: Any) = (component as TypeFragmentInjector).injectTypeFragment(this)
}
