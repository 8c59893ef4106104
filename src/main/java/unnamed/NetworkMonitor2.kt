/*
 * Keeps a process-wide flag that is true only when the active network uses Wi-Fi or Ethernet, and
 * runs every registered listener when the flag flips. The flag starts false and refreshes only
 * when updateNetworkState is called with a ConnectivityManager.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import java.util.concurrent.ConcurrentHashMap

object NetworkMonitor2 {
    /** Guards one-time registration of the network observer. */
    @JvmField val lock = Any()

    /** Set once the network observer is registered. */
    @Volatile @JvmField var checked: Boolean = false

    val listeners = ConcurrentHashMap<Any, () -> Unit>()

    @Volatile
    var connected: Boolean = false
        private set

    @JvmStatic
    @Suppress("DEPRECATION")
    fun updateNetworkState(manager: ConnectivityManager) {

        // An exception thrown while querying counts as disconnected.
        val connected = runCatching {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val caps = manager.getNetworkCapabilities(manager.activeNetwork)
                caps?.let {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                } == true
            } else {
                val info: NetworkInfo? = manager.activeNetworkInfo
                info?.isConnected == true && (info.type == ConnectivityManager.TYPE_WIFI || info.type == ConnectivityManager.TYPE_ETHERNET)
            }
        }.getOrDefault(false)

        // A repeated value does nothing. On a change, the new value is stored before the listeners
        // run on the caller's thread, so a listener that reads connected sees it.
        if (connected != this.connected) {
            this.connected = connected
            for (listener in listeners.values) {
                listener()
            }
        }
    }
}
