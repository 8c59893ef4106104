/*
 * A connectivity watcher that can be registered and unregistered. The companion keeps the
 * application's ConnectivityManager and the listeners told whether a usable network is ready.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.util.concurrent.CopyOnWriteArrayList

interface NetworkMonitor {
    /** Starts watching; false when the callback could not be attached. */
    fun register(): Boolean

    fun unregister()

    companion object {
        @JvmStatic
        var connectivityManager: ConnectivityManager? = null

        /** Each listener gets true when a network becomes usable and false when it is lost. */
        @JvmStatic
        val listeners: MutableList<(Boolean) -> Any?> = CopyOnWriteArrayList()

        @JvmStatic
        fun addListener(listener: (Boolean) -> Any?) {
            listeners.add(listener)
        }

        @JvmStatic
        fun removeListener(listener: (Boolean) -> Any?) {
            listeners.remove(listener)
        }

        @JvmStatic
        fun notifyListeners(ready: Boolean) {
            for (listener in listeners) listener(ready)
        }

        /** True when the active network reports internet capability. */
        @JvmStatic
        fun isNetworkReady(): Boolean {
            val cm = connectivityManager ?: return false
            val caps = cm.getNetworkCapabilities(cm.activeNetwork ?: return false) ?: return false
            return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }
}
