/*
 * A registration page that reuses the login layout and the shared form binding. Only the submit
 * label and the failure text differ. Its RegVm receives name and password on submit.
 */
package loginreg

import base.LayoutSpec
import com.melnodex.tw.R
import com.melnodex.tw.modules.loginregister.reg.vm.RegVm
import databinding.FragmentLoginBinding
import ui.recommend.BaseFragment

interface RegFragmentInjector {
    fun injectRegFragment(fragment: RegFragment)
}

class RegFragment : BaseFragment<RegVm, FragmentLoginBinding>() {
    override fun getLayoutSpec() = LayoutSpec(R.layout.fragment_login)

    override fun inject(component: Any) = (component as RegFragmentInjector).injectRegFragment(this)

    override fun onViewCreated() {
        binding.submit.setText(R.string.login_register)
        bindForm(R.string.login_register_failed)
    }
}
