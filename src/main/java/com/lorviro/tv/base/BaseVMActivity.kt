package com.lorviro.tv.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import com.lorviro.tv.widgets.MultipleStateView
import unnamed.BaseViewModel
import org.greenrobot.eventbus.Subscribe
import unnamed.TaggedEvent

/**
 * 确保子类正确使用 <VB: ViewBinding, VM: BaseViewModel>
 * @param VB The specific ViewBinding class for the activity's layout.
 * @param VM The specific ViewModel class for the activity's business logic.
 */
abstract class BaseVMActivity<VB : ViewBinding, VM : BaseViewModel> : FragmentActivity() {


    lateinit var binding: VB

    /** The activity-scoped view model of type VM; [vm] and [getMViewModel] are the same. */
    lateinit var viewModel: VM
    val vm: VM get() = viewModel
    fun getMViewModel(): VM = viewModel

    /**
     * Hooks run once from onCreate, in this order: intent, views, listeners, observers, data. A page
     * overrides the names it uses; each pair of names is called, so both overrides run.
     */
    open fun initIntent() {}
    open fun parseIntent() {}
    open fun readIntentGuid() {}
    open fun initViews() {}
    open fun initAdapters() {}
    open fun initListener() {}
    open fun initListeners() {}
    open fun bindListeners() {}
    open fun observeData() {}
    open fun observeFlows() {}
    open fun initData() {}
    open fun loadData() {}

    /** True registers the activity on the EventBus from onCreate until onDestroy. */
    open fun registerEventBus(): Boolean = false
    open fun isFullScreen(): Boolean = false

    /** The page's state view; when [useSkeleton], it shows the skeleton layout [getLayoutId] while loading. */
    open fun getPageStateView(): MultipleStateView? = null
    open fun getLayoutResId(): Int = 0
    open fun getLayoutId(): Int = getLayoutResId()
    open fun useSkeleton(): Boolean = getLayoutResId() != 0


    /**
     * Empty defaults that subclasses override to handle events on the main thread. The sticky
     * variant also gets the last sticky event when registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: TaggedEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    open fun onEventSticky(event: TaggedEvent) {
    }

    final override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }


    /**
     * Initializes the activity's view and ViewModel using ViewBinding and ViewModelProvider.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen stays on while this activity's window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // --- 通过反射处理和创建 ViewBinding ---
        // --- 通过反射处理和创建 ViewModel ---
        val superClass = javaClass.genericSuperclass
        // Type arguments are read from the direct superclass only. A deeper subclass gets no
        // content view, and reading binding throws.
        if (superClass is ParameterizedType) {
            val types = superClass.actualTypeArguments
            if (types.isNotEmpty()) {
                val clazz = types[0] as Class<VB>
                val inflate: Method = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java)

                binding = inflate.invoke(null, layoutInflater) as VB
                setContentView(binding.root)

                // The second type argument must be the ViewModel class. get creates or reuses the
                // activity-scoped instance.
                val viewModelType = types[1] as Class<VM>
                viewModel = ViewModelProvider(this).get(viewModelType)
            }
        }
        if (isFullScreen()) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (registerEventBus()) EventBus.getDefault().register(this)
        if (useSkeleton()) getPageStateView()?.setSkeletonLayoutRes(getLayoutId())
        initIntent(); parseIntent(); readIntentGuid()
        initViews(); initAdapters()
        initListener(); initListeners(); bindListeners()
        observeData(); observeFlows()
        initData(); loadData()
    }

    override fun onDestroy() {
        if (registerEventBus()) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


}
