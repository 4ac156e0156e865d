package loginreg

import base.LayoutSpec
import com.melnodex.tw.R
import com.melnodex.tw.modules.loginregister.login.vm.LoginVm
import databinding.FragmentPageBinding
import ui.recommend.BaseFragment

interface LoginFragmentInjector {
    fun injectLoginFragment(fragment: LoginFragment)
}

class LoginFragment : BaseFragment<LoginVm, FragmentPageBinding>() {
    override fun getLayoutSpec() = LayoutSpec(R.layout.fragment_page)

    override fun inject(component: Any) = (component as LoginFragmentInjector).injectLoginFragment(this)
}
