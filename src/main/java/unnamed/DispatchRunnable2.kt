/*
 * Runs one task picked by an integer action code against an untyped target; an action code with no
 * branch does nothing, since the when has no else. Most branches move focus to the first item of a
 * list or reset a scroll position. Action 25 instead reads network capabilities and updates the
 * fields of NetworkState that it shares with its callbacks, first the availability flag and then
 * the network type, calling each registered callback when a value changes.
 */
package unnamed

import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.trbox.widget.TrBoxVerticalGridView
import com.lorviro.tv.databinding.FragmentPlaySettingBinding
import com.lorviro.tv.ui.main.view.HomeItemMediaLibrary
import com.lorviro.tv.ui.main.view.HomeItemPlayListView
import com.lorviro.tv.ui.main.view.base.BaseHomeItemView

/**
 * Runs one of many unrelated tasks chosen by action; target is cast to the type that branch
 * expects, so a mismatched pair throws ClassCastException when run.
 * The app posts 13, 14, 23, 25 and 26; 5, 17 and 18 build beside them. The other merged branches
 * (library internals: player messages, emoji fonts, carousel; and app branches over members the
 * tree lacks) stand in the kept-out DispatchRunnable2Unused.kt.
 */
class DispatchRunnable2(@JvmField val action: Int, @JvmField val target: Any?) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (action) {
            5 -> (target as ComponentActivity).invalidateOptionsMenu()
            // The target is called as a function with no arguments and its return value is
            // discarded.
            13 -> (target as () -> Any?).invoke()
            14 -> {
                // findViewByPosition returns null when item 0 is not laid out, for example after
                // scrolling away, so in that case nothing gets focus.
                val layoutManager = (target as FilterFocusController).moviesList.layoutManager
                if (layoutManager != null) {
                    val view = layoutManager.findViewByPosition(0)
                    view?.requestFocus()
                }
            }
            17 -> {
                // Same first-item focus as action 18, but reached through the list-view layout
                // manager of the home item's recyclerView, with either step allowed to be null.
                val homeItem: BaseHomeItemView<*, *> = target as HomeItemMediaLibrary
                val recyclerView = homeItem.recyclerView
                if (recyclerView != null) {
                    val layoutManager = recyclerView.listViewLayoutManager
                    if (layoutManager != null) {
                        val view = layoutManager.findViewByPosition(0)
                        view?.requestFocus()
                    }
                }
            }
            18 -> {
                val homeItem: BaseHomeItemView<*, *> = target as HomeItemPlayListView
                val recyclerView = homeItem.recyclerView
                if (recyclerView != null) {
                    val layoutManager = recyclerView.listViewLayoutManager
                    if (layoutManager != null) {
                        val view = layoutManager.findViewByPosition(0)
                        view?.requestFocus()
                    }
                }
            }
            23 -> {
                val verticalGridView: RecyclerView = target as TrBoxVerticalGridView
                val yOffset = verticalGridView.computeVerticalScrollOffset()
                // Acts only when the offset is zero or below; with an offset of 0 it jumps to item
                // 0 and scrollBy(0, 0) does not move it, while an offset of 120 leaves the grid
                // untouched.
                if (yOffset <= 0) {
                    verticalGridView.scrollToPosition(0)
                    verticalGridView.scrollBy(0, yOffset)
                }
            }
            25 -> {
                val capabilities = target as NetworkCapabilities
                val validated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                val cellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                val wifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                // Capability sets that are not validated are ignored entirely, so networkAvailable
                // and networkType keep their previous values.
                if (validated) {
                    // Cellular is tested before Wi-Fi, so a network reporting both transports is
                    // classed as MOBILE.
                    val type = if (cellular) {
                        NetworkTypeConstants.MOBILE
                    } else if (wifi) {
                        NetworkTypeConstants.WIFI
                    } else {
                        NetworkTypeConstants.OTHER
                    }
                    val connected = NetworkState.networkAvailable
                    // A null value means availability was never set, so the first validated
                    // network, like one after a loss, sets it to true and calls every pendingTasks
                    // entry with true.
                    if (connected == null || connected == false) {
                        NetworkState.networkAvailable = true
                        val listeners = NetworkState.pendingTasks
                        val size = listeners.size
                        var index = 0
                        while (index < size) {
                            val listener = listeners[index]
                            index++
                            (listener as (Any?) -> Unit).invoke(true)
                        }
                    }
                    // Listeners run only on a change of type: Wi-Fi followed by Wi-Fi calls none,
                    // while Wi-Fi followed by cellular calls each one once with MOBILE.
                    if (NetworkState.networkType != type) {
                        NetworkState.networkType = type
                        val listeners = NetworkState.listeners
                        val size = listeners.size
                        var index = 0
                        while (index < size) {
                            val listener = listeners[index]
                            index++
                            (listener as (Any?) -> Unit).invoke(type)
                        }
                    }
                }
            }
            // The fragment's binding is cast to the play-setting binding, and its switch layout is
            // scrolled back to the origin.
            26 -> ((target as TrailerFragment).binding as FragmentPlaySettingBinding).videoDisplaySwitchLayout.scrollTo(0, 0)
        }
    }
}
