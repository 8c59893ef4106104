package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Base of the player's selection pages (speed and the like): the binding is inflated from the
 * first type argument, selectedItem holds the chosen entry, and refresh reloads the page data.
 * The companion is the app's toast entry point; it shows text through ToastUtil.
 */
abstract class PlayerSelectionPage<VB : ViewBinding?, T> : Fragment() {

    @JvmField
    var binding: VB? = null

    @JvmField
    var selectedItem: T? = null

    abstract fun initData()

    open fun initListener() {}

    /** Called when the page should take focus again. */
    open fun onRetry() {}

    /** Reloads the page from the current player state. */
    open fun refresh() {
        if (binding != null) initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val superType = javaClass.genericSuperclass
        if (superType is ParameterizedType) {
            val bindingClass = superType.actualTypeArguments.firstOrNull() as? Class<*>
            if (bindingClass != null) {
                val inflate = bindingClass.getDeclaredMethod(
                    "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                )
                @Suppress("UNCHECKED_CAST")
                binding = inflate.invoke(null, inflater, container, false) as VB
            }
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /** Short toast; longDuration picks the long one. */
        @JvmStatic
        @JvmOverloads
        fun show(text: String?, longDuration: Boolean = false) {
            if (text.isNullOrEmpty()) return
            ToastUtil.show(if (longDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT, text, false)
        }

        @JvmStatic
        fun show(resId: Int) {
            ToastUtil.showResource(resId)
        }

        @JvmStatic
        @JvmOverloads
        fun showText(text: String?, longDuration: Boolean = false) = show(text, longDuration)

        @JvmStatic
        fun showTextRes(resId: Int) = show(resId)
    }
}
