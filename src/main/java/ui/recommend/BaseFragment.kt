/*
 * The base of every page: it sets up Hilt injection by hand and builds the binding and ViewModel
 * from the subclass's generic type arguments. onAttach wraps the context once and passes the
 * generated component to the subclass's inject. onCreateView inflates the layout and calls bind
 * reflectively. The framework's onViewCreated then flags the view, forces the lazy VM and calls
 * the no-argument hook, in that order.
 */
package ui.recommend

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import base.LayoutSpec
import com.melnodex.tw.lib.base.BaseViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.ParameterizedType

/**
 * A page: inflates [getLayoutSpec], binds it to B (a class of package databinding, through its
 * static bind(View)), creates its VM through Hilt's ViewModel factory and calls [onViewCreated].
 * Does for every page what Hilt's generated Hilt_X fragment would.
 */
abstract class BaseFragment<VM : BaseViewModel, B : Any> : Fragment(), GeneratedComponentManager<Any> {
    /**
     * Lazy, so the manager is made only when onAttach first asks for the component.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var componentContext: ContextWrapper? = null
    private var viewCreated = false
    private var userVisible = true

    lateinit var binding: B
    val viewModel: VM by lazy { ViewModelProvider(this)[typeArgument(0)] }
    val hostActivity: FragmentActivity?
        get() = activity

    abstract fun getLayoutSpec(): LayoutSpec

    /** The page's views are bound: set them up. */
    open fun onViewCreated() {}

    /** Calls the page's XInjector with [component]. */
    protected abstract fun inject(component: Any)

    /** Loads the page's data again. */
    open fun onReload() {}

    fun isViewCreated() = viewCreated

    /**
     * True only while the page is resumed and no setUserVisibleHint(false) is in effect.
     */
    fun isUserVisible() = userVisible && isResumed

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Wrapping and injecting happen once per instance. A later attach of the same fragment
        // reuses the wrapper and is not injected again.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            inject(generatedComponent())
        }
    }

    /**
     * Returns the wrapper built in onAttach. It is null before the first attach and is never
     * cleared afterwards.
     */
    override fun getContext(): Context? = componentContext

    /**
     * Cloning the inflater into the wrapper lets views inflated for the page see the Hilt context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        super.onGetLayoutInflater(savedInstanceState).cloneInContext(componentContext)

    /**
     * Wrapping the default factory in Hilt's lets ViewModelProvider(this) in viewModel create
     * injected VMs.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutSpec().layoutId, container, false)
        // typeArgument(1) is B. bind is static, so invoke gets null as its receiver. A B without
        // bind(View) makes getMethod throw NoSuchMethodException.
        @Suppress("UNCHECKED_CAST")
        binding = typeArgument<B>(1).getMethod("bind", View::class.java).invoke(null, view) as B
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        // Reading the lazy viewModel creates the VM before the subclass's hook runs.
        viewModel
        onViewCreated()
    }

    override fun onDestroyView() {
        // Cleared before super, so isViewCreated is already false while the view is torn down.
        viewCreated = false
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        userVisible = isVisibleToUser
        @Suppress("DEPRECATION")
        super.setUserVisibleHint(isVisibleToUser)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> typeArgument(index: Int): Class<T> {
        // Walks up the superclass chain until it reaches BaseFragment as a ParameterizedType,
        // stepping over generic classes in between through their raw type. For LoginFragment the
        // first superclass is BaseFragment<LoginVm, FragmentLoginBinding>, so index 0 gives
        // LoginVm and index 1 gives FragmentLoginBinding. A type argument that is itself a type
        // variable fails the cast to Class.
        var type = javaClass.genericSuperclass
        while (type !is ParameterizedType || type.rawType != BaseFragment::class.java) {
            type = ((type as? ParameterizedType)?.rawType as? Class<*> ?: type as Class<*>).genericSuperclass
        }
        return type.actualTypeArguments[index] as Class<T>
    }
}
