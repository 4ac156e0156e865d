/*
 * A page that inflates fragment_page and uses CollectionVm. It is injected through the component
 * that BaseFragment hands to inject.
 */
package collection

import base.LayoutSpec
import com.melnodex.tw.R
import com.melnodex.tw.modules.historycollection.collection.vm.CollectionVm
import databinding.FragmentPageBinding
import ui.recommend.BaseFragment

interface CollectionFragmentInjector {
    fun injectCollectionFragment(fragment: CollectionFragment)
}

class CollectionFragment : BaseFragment<CollectionVm, FragmentPageBinding>() {
    override fun getLayoutSpec() = LayoutSpec(R.layout.fragment_page)

    /**
     * Throws ClassCastException if the component does not implement CollectionFragmentInjector.
     */
    override fun inject(component: Any) = (component as CollectionFragmentInjector).injectCollectionFragment(this)
}
