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
import org.greenrobot.eventbus.ThreadMode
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
                // activity-scoped instance, but the result is not kept here.
                val viewModelType = types[1] as Class<VM>
                ViewModelProvider(this).get(viewModelType)
            }
        }
    }


}
