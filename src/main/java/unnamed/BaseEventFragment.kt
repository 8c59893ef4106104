package unnamed

import androidx.viewbinding.ViewBinding
import com.lorviro.tv.widgets.TrimListTile
import java.util.ArrayList

/**
 * Subclasses receive PlayerEvent through onEvent, which does nothing here.
 */
abstract class BaseEventFragment<VB : ViewBinding, T> : BaseBindingFragment<VB>() ,EventReceiver {

    @JvmField
    var pendingDialog: PlayerViewEventHandler? = null
    @JvmField
    var pendingData: Any? = null
    @JvmField
    var listTile: TrimListTile? = null
    @JvmField
    val pendingItems = ArrayList<Any?>()


    /**
     * Empty hooks, so subclasses override only the ones they need.
     */
    open fun onStartLoad()
    {}

    open fun onStopLoad()
    {}

    override fun initData() {
        // Registers with EventBus2 so onEvent can be delivered.
        EventBus2.getDefault().register(this)
    }

    override fun onStart() {
        super.onStart()
        EventBus2.getDefault().unregister(this)
    }

    override fun onEvent(event: PlayerEvent) {
    }

    companion object {
        @JvmStatic
        fun showToast(text: String) {
            Toaster2.show(text, false)
        }
    }
}
