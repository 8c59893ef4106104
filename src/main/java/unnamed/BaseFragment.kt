package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.lorviro.framework.ui.MultipleStatusView
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the app's fragments: the view binding is inflated from the binding type argument, then
 * the setup hooks run in a fixed order (view models, restore, views, texts, listeners, observers,
 * data). Subclasses override only the hooks they use. isReady turns true once the setup is done.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null

    @get:JvmName("bindingValue")
    val binding: VB
        get() = _binding ?: throw IllegalStateException("The binding is not available.")

    fun getBinding(): VB = binding

    fun requireBinding(): VB = binding

    /** Status view (loading, error, empty) shown over the page, when the page has one. */
    var multipleStatusView: MultipleStatusView? = null

    private var ready = false

    private var progressDialog: Dialog? = null

    fun isReady(): Boolean = ready

    /** Layout shown while the page loads; 0 for none. */
    open fun getLayoutId(): Int = 0

    /** Called first once the view exists. */
    open fun onViewCreated(savedInstanceState: Bundle?) {}
    open fun onCreateViewModels() {}
    open fun setupViews(savedInstanceState: Bundle?) {}
    open fun restoreSettings(savedInstanceState: Bundle?) {}
    open fun initView() {}
    open fun initView(savedInstanceState: Bundle?) = initView()
    open fun initViews(savedInstanceState: Bundle?) {}
    open fun setTexts() {}
    open fun bindLabels() {}
    open fun initListener() {}
    open fun initListeners() {}
    open fun setupListeners(bundle: Bundle?) {}
    open fun initObserver() {}
    open fun observeViewModel() {}
    open fun observeData() {}
    open fun observeFlows() {}
    open fun initData() {}
    open fun loadInitialData() {}
    open fun loadData() {}
    open fun refreshDetail() {}
    open fun releaseResources() {}

    /** Shows or hides the page's loading state. */
    open fun loading(show: Boolean) {}

    /** Handles a player action requested by the view model. */
    open fun onPlayAction(action: Any?) {}

    open fun closeProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /** Runs the block while the fragment's view is at least started. */
    fun launchInLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
        }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bindingClass = findBindingClass() ?: return super.onCreateView(inflater, container, savedInstanceState)
        val inflate = bindingClass.getDeclaredMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        _binding = inflate.invoke(null, inflater, container, false) as VB
        return binding.root
    }

    /** The first ViewBinding class among the type arguments up the class chain. */
    private fun findBindingClass(): Class<*>? {
        var type: Class<*>? = javaClass
        while (type != null && type != BaseFragment::class.java) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType) {
                superType.actualTypeArguments.forEach {
                    if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) return it
                }
            }
            type = type.superclass
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(savedInstanceState)
        onCreateViewModels()
        restoreSettings(savedInstanceState)
        initView(savedInstanceState)
        initViews(savedInstanceState)
        setupViews(savedInstanceState)
        setTexts()
        bindLabels()
        initListener()
        initListeners()
        setupListeners(savedInstanceState)
        initObserver()
        observeViewModel()
        observeData()
        observeFlows()
        initData()
        loadInitialData()
        loadData()
        ready = true
    }

    override fun onDestroyView() {
        releaseResources()
        closeProgressDialog()
        ready = false
        super.onDestroyView()
        _binding = null
    }
}
