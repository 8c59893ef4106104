/*
 * Inflates the subclass's ViewBinding by reflection and runs setup in a fixed order: initData
 * inside onCreateView, then initView and initListener in onViewCreated. EventBus registration,
 * when enabled, lasts only as long as the view does. The binding is cleared when the view is
 * destroyed, and reading binding after that throws.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.reflect.ParameterizedType

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {
    var _binding: VB? = null

    val binding: VB
        get() = _binding ?: throw IllegalArgumentException("The property of binding has been destroyed.")

    abstract fun initView()

    abstract fun initData()

    open fun initListener() {}

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 输入法弹出时平移窗口
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // 反射绑定 ViewBinding
        val genericSuperclass = javaClass.genericSuperclass
        // Only a class that directly extends BaseBindingFragment with a concrete binding type
        // passes here; otherwise _binding stays null and the binding read below throws.
        if (genericSuperclass is ParameterizedType) {
            val actualTypeArguments = genericSuperclass.actualTypeArguments
            if (actualTypeArguments.isNotEmpty()) {
                val type = actualTypeArguments[0] as Class<*>
                // Generated bindings expose a static inflate(LayoutInflater), so it is invoked
                // with a null receiver.
                val inflate = type.getDeclaredMethod("inflate", LayoutInflater::class.java)
                @Suppress("UNCHECKED_CAST")
                _binding = inflate.invoke(null, layoutInflater) as VB
            }
        }
        // initData runs before the view is returned, so it can use binding but runs before
        // initView and initListener.
        return binding.also {
            initData()
        }.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initListener()
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this)
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
        // Cleared after unregistering, so any binding read from here on throws
        // IllegalArgumentException.
        _binding = null
    }

    /**
     * 是否需要事件订阅
     */
    open fun isEventBusEnabled(): Boolean {
        return this is EpisodeListFragment
    }

    /**
     * 事件订阅方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: TaggedEvent) {
    }

    /**
     * 粘性事件订阅方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    open fun onEventSticky(event: TaggedEvent) {
    }
}
