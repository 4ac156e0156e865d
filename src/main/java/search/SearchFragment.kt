/*
 * The search page does only inflation, binding and injection. inject throws ClassCastException
 * when the component does not implement SearchFragmentInjector.
 */
package search

import base.LayoutSpec
import com.melnodex.tw.R
import com.melnodex.tw.modules.search.main.vm.SearchViewModel
import databinding.FragmentPageBinding
import ui.recommend.BaseFragment

interface SearchFragmentInjector {
    fun injectSearchFragment(fragment: SearchFragment)
}

class SearchFragment : BaseFragment<SearchViewModel, FragmentPageBinding>() {
    override fun getLayoutSpec() = LayoutSpec(R.layout.fragment_page)

    override fun inject(component: Any) = (component as SearchFragmentInjector).injectSearchFragment(this)
}
