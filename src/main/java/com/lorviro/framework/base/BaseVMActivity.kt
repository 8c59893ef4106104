package com.lorviro.framework.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.lorviro.framework.ui.MultipleStatusView
import java.lang.reflect.ParameterizedType
import unnamed.CacheWarmupCoroutine
import unnamed.CoroutineLauncher
import unnamed.FlowAction
import unnamed.FlowSource
import unnamed.LifecycleCollector
import unnamed.LifecycleLauncher
import unnamed.MultiStateCoroutine

/**
 * 带泛型传入viewmodel的activity
 */
abstract class BaseVMActivity<DB : ViewBinding, VM : BaseViewModel> : BaseActivity<DB>() {

    lateinit var viewModel: VM

    /**
     * The ViewModel is resolved before super.onCreate, so it already exists when BaseActivity
     * calls initView, initData and initListener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val genericSuperclass = javaClass.genericSuperclass
        if (genericSuperclass is ParameterizedType) {
            val typeArguments = genericSuperclass.actualTypeArguments
            if (typeArguments.isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                val viewModelClass = typeArguments[1] as Class<VM>
                viewModel = ViewModelProvider(this).get(viewModelClass)
            }
        }
        // If the generic lookup did not assign viewModel, this line throws because the property is
        // still uninitialized.
        lifecycle.addObserver(viewModel)
        initViewModelParams()
       LifecycleLauncher.launchWithLifecycle(this, CacheWarmupCoroutine(this, null, 0))
       LifecycleLauncher.launchWithLifecycle(this, CacheWarmupCoroutine(this, null, 1))
       LifecycleLauncher.launchWithLifecycle(this, CacheWarmupCoroutine(this, null, 2))
       LifecycleLauncher.launchWithLifecycle(this, CacheWarmupCoroutine(this, null, 3))
       LifecycleLauncher.launchWithLifecycle(this, CacheWarmupCoroutine(this, null, 4))
        super.onCreate(savedInstanceState)

        CoroutineLauncher.launch(lifecycleScope, null, LifecycleCollector(this, null), 3)
        initListeners()
        bindListeners()
        observeViewModel()
        initObserver()
    }

    /** Further hooks a screen may fill: its listeners, then its view-model collectors. */
    open fun initListeners() {}

    open fun observeViewModel() {}
    /**
     * The collection is launched against this activity's lifecycle rather than a bare scope.
     */
    fun collectFlow(flow: FlowSource, action: FlowAction) {
        LifecycleLauncher.launchWithLifecycle(
            this,
            MultiStateCoroutine(2, flow, action, null)
        )
    }


    open fun observeData() {

    }

    /** The same view model and binding under the names the other version's screens read. */
    val mViewModel: VM get() = viewModel
    val mBinding: DB get() = binding

    /** Sets the view model's parameters (from the intent); runs once the view model exists, before initView. */
    open fun initViewModelParams() {}

    /** The screen's list and view listeners; runs after initListeners. */
    open fun bindListeners() {}

    /** The same view model under the name the list screens' base calls. */
    @JvmName("viewModelOf")
    fun getViewModel(): VM = viewModel

    /** The screen's view-model collectors; runs after observeViewModel. */
    open fun initObserver() {}

    /** A screen's one-time setup hook (finishActivityOnce runs it at most once). */
    open fun initialize() {}

    /** The skeleton a list screen shows while loading. */
    open fun getSkeletonLayoutId(): Int = -1

    /** Loads the screen's data again (a retry); the screen says when. */
    open fun loadData() {}

    fun bindStatusView(view: MultipleStatusView) {
        statusView = view
    }

    /** The page's status view (loading, empty, error, content). */
    @JvmName("setPageStatusView")
    fun setStatusView(view: MultipleStatusView) {
        statusView = view
    }
}
