/*
 * Adds a view model to a binding-based fragment. When the view is created, it reads the second
 * type argument of the subclass's direct superclass and gets that type from a ViewModelProvider
 * scoped to this fragment. It then registers the view model as a lifecycle observer. Next it
 * starts lifecycle-bound collectors that route the toast, error, progress, player-action and
 * loading flows to UI helpers, and last it launches onCreateObservers for subclass collectors.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.tv.R
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.launch

abstract class BaseVMFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB>() {
    /**
     * The property getter would otherwise get the JVM name getViewModel and clash with the
     * explicit function below.
     */
    @get:JvmName("viewModelValue")
    lateinit var viewModel: VM

    fun getViewModel(): VM = viewModel
    /**
     * 创建 观察者
     */
    open fun onCreateObservers() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val currentClass = this.javaClass
        // 获取ViewModel实例
        val superTypeClass = currentClass.genericSuperclass
        // Only the direct superclass is read, so a concrete fragment must extend BaseVMFragment
        // with its type arguments written out, and index 1 is VM.
        if (superTypeClass is ParameterizedType) {
            val clazz = superTypeClass.actualTypeArguments[1] as? Class<VM>
            viewModel = ViewModelProvider(this)[clazz ?: BaseViewModel::class.java] as VM
        }
        // 将生命周期监听注册到ViewModel
        lifecycle.addObserver(viewModel)

        // viewModel is assigned before the base class's onViewCreated runs.
        super.onViewCreated(view, savedInstanceState)
        collectOnLifecycle(this) {
            viewModel.toastEvent.collect {
                ToastBar.show(it)
            }
        }
        collectOnLifecycle(this) {
            viewModel.errorEvent.collect {
                context.toast(it.message ?: getString(R.string.error_unknown))
            }
        }
        collectOnLifecycle(this) {
            viewModel.progressVisible.collect {
                // Only false acts here, closing the progress dialog, and true is ignored.
                if (!it) {
                    closeProgressDialog()
                }
            }
        }
        collectOnLifecycle(this) {
            viewModel.onPlayerAction.collect {
                onPlayAction(it)
            }
        }
        collectOnLifecycle(this) {
            viewModel.loadingVisible.collect {
                loading(it)
            }
        }
        lifecycleScope.launch {
            onCreateObservers()
        }
    }
}
