/*
 * A login page on the shared form layout, plus the form wiring that login and registration share.
 * bindForm keeps remote focus inside the page, focuses the name field, sends name and password to
 * the VM on submit and reacts to the VM's result. LoginFragment shows the register button only
 * while registration is active. A click on it places RegFragment over the page with a back-stack
 * entry.
 */
package loginreg

import android.view.FocusFinder
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.BrowseFrameLayout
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
        // The register button is placed with replace on android.R.id.content and
        // addToBackStack(null), so back returns to this page. On success the pop to the "login"
        // entry removes this unnamed entry too, if it sits above that entry.
        binding.register.isVisible = BusinessConfigHelper.isRegistrationActive()
        binding.register.setOnClickListener {
            parentFragmentManager.beginTransaction().replace(android.R.id.content, RegFragment()).addToBackStack(null).commit()
        }
    }
}

/**
 * The form sends name and password to the VM; success closes the login pages, failure shows [failText].
 * The remote's focus stays among the page's own views, not those of the pages under it.
 */
internal fun BaseFragment<out LoginVm, FragmentLoginBinding>.bindForm(failText: Int) {
    val page = binding.root as BrowseFrameLayout
    // FocusFinder searches only inside the page. When it finds nothing, the listener returns the
    // focused view, so focus stays put at the page's edge.
    page.onFocusSearchListener = BrowseFrameLayout.OnFocusSearchListener { focused, direction ->
        FocusFinder.getInstance().findNextFocus(page, focused, direction) ?: focused
    }
    binding.name.requestFocus()
    binding.submit.setOnClickListener { viewModel.submit(binding.name.text.toString(), binding.password.text.toString()) }
    // The observer is tied to viewLifecycleOwner, so it ends with the view.
    // POP_BACK_STACK_INCLUSIVE removes the entry named "login" along with every entry above it.
    viewModel.result.observe(viewLifecycleOwner) { ok ->
        if (ok) parentFragmentManager.popBackStack("login", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        else binding.message.setText(failText)
    }
}
