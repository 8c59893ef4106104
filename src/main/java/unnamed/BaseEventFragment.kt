package unnamed

import androidx.viewbinding.ViewBinding
import com.lorviro.tv.widgets.TrimListTile
import java.util.ArrayList

/**
 * Subclasses receive PlayerEvent through onEvent, which does nothing here.
 */
abstract class BaseEventFragment<VB : ViewBinding, T> : BaseBindingFragment<VB>() , EventSubscriber {

    @JvmField
    var pendingDialog: FocusDirectionListener? = null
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
        // Registers with the player event bus so onEvent can be delivered.
        PlayerEventBus.getDefault().register(this)
        // The player's state changes (RefreshEvent, QualityChangedEvent...) come on the state bus.
        PlayerEventBus.state().register(this)
    }

    override fun onDestroy() {
        PlayerEventBus.getDefault().unregister(this)
        PlayerEventBus.state().unregister(this)
        super.onDestroy()
    }

    override fun onEvent(event: PlayerEvent) {
    }

    companion object {
        @JvmStatic
        fun showToast(text: String) {
            PlayerSelectionPage.show(text, false)
        }
    }
}
