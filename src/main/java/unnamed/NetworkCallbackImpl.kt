package unnamed

import android.net.ConnectivityManager
import android.net.Network

/** Default-network watcher (API 24+): tells NetworkMonitor's listeners when a network comes or goes. */
class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        NetworkMonitor.notifyListeners(true)
    }

    override fun onLost(network: Network) {
        NetworkMonitor.notifyListeners(NetworkMonitor.isNetworkReady())
    }
}
