package loginreg

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import base.LayoutSpec
import com.melnodex.tw.R
import com.melnodex.tw.modules.loginregister.login.vm.LoginVm
import common.config.BusinessConfigHelper
import databinding.FragmentLoginBinding
import ui.recommend.BaseFragment

interface LoginFragmentInjector {
    fun injectLoginFragment(fragment: LoginFragment)
}

class LoginFragment : BaseFragment<LoginVm, FragmentLoginBinding>() {
    override fun getLayoutSpec() = LayoutSpec(R.layout.fragment_login)

    override fun inject(component: Any) = (component as LoginFragmentInjector).injectLoginFragment(this)

    override fun onViewCreated() {
        bindForm(R.string.login_failed)
        binding.register.isVisible = BusinessConfigHelper.isRegistrationActive()
        binding.register.setOnClickListener {
            parentFragmentManager.beginTransaction().add(android.R.id.content, RegFragment()).addToBackStack(null).commit()
        }
    }
}

/** The form sends name and password to the VM; success closes the login pages, failure shows [failText]. */
internal fun BaseFragment<out LoginVm, FragmentLoginBinding>.bindForm(failText: Int) {
    binding.name.requestFocus()
    binding.submit.setOnClickListener { viewModel.submit(binding.name.text.toString(), binding.password.text.toString()) }
    viewModel.result.observe(viewLifecycleOwner) { ok ->
        if (ok) parentFragmentManager.popBackStack("login", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        else binding.message.setText(failText)
    }
}
