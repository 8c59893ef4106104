/*
 * Base fragment that builds its view binding by reflection and then runs the setup hooks.
 * onCreateView takes the first type argument of the direct generic superclass, calls that binding
 * class's static inflate(LayoutInflater) with the fragment's own layoutInflater and returns the
 * binding's root. onViewCreated then calls initData, initView and initListener in that order, so
 * all three can use binding.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.lorviro.framework.ui.MultipleStatusView
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

abstract class BaseFragment2<VB : ViewBinding> : Fragment() {

    // viewBinding 懒加载
    lateinit var binding: VB

    // 状态视图
    var statusView: MultipleStatusView? = null

    abstract fun initData(savedInstanceState: Bundle?)

    open fun initView() {}

    open fun initListener() {}

    open fun onRetry() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initData(savedInstanceState)
        initView()
        initListener()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This requires the runtime class to extend BaseFragment2 directly with a concrete binding
        // type. Otherwise binding is never assigned before binding.root is read, and that read
        // throws.
        val genericSuperclass = javaClass.genericSuperclass
        (genericSuperclass as? ParameterizedType)?.actualTypeArguments?.let {
            if (it.isNotEmpty()) {
                val clazz = it[0]
                val method: Method = (clazz as Class<*>).getDeclaredMethod(
                    "inflate",
                    LayoutInflater::class.java
                )
                // 通过反射调用 ViewBinding 的 inflate，使用 Fragment 自身的 layoutInflater
                binding = method.invoke(null, layoutInflater) as VB
            }
        }

        return binding.root
    }

    /**
     * 获取布局资源ID
     */
    @LayoutRes
    open fun getLayoutResId(): Int {
        return -1
    }

}
