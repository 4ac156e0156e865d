/*
 * A channel page built by of(name), which stores the name in the arguments. onViewCreated reads
 * the name into the title. A TypeFragment created without any arguments makes requireArguments
 * throw.
 */
package type

import androidx.core.os.bundleOf
import base.LayoutSpec
import com.melnodex.tw.R
import com.melnodex.tw.modules.type.vm.TypeVm
import databinding.FragmentPageBinding
import ui.recommend.BaseFragment

interface TypeFragmentInjector {
    fun injectTypeFragment(fragment: TypeFragment)
}

/** A channel's page: shows the channel's name. */
class TypeFragment : BaseFragment<TypeVm, FragmentPageBinding>() {
    override fun getLayoutSpec() = LayoutSpec(R.layout.fragment_page)

    override fun inject(component: Any) = (component as TypeFragmentInjector).injectTypeFragment(this)

    override fun onViewCreated() {
        binding.title.text = requireArguments().getString("name")
    }

    companion object {
        fun of(name: String) = TypeFragment().apply { arguments = bundleOf("name" to name) }
    }
}
