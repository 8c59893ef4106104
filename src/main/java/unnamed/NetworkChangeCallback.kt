/*
 * Feeds system connectivity changes to NetworkState on its main handler. Capability changes are
 * posted right away, while a lost network marks the type DISCONNECTED at once and posts a
 * follow-up runnable 500 ms later.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {


    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)

        NetworkState.mainHandler.post(DispatchRunnable2(25, networkCapabilities))
    }

    override fun onLost(network: Network) {
        super.onLost(network)

        NetworkState.networkType = NetworkTypeConstants.DISCONNECTED

        NetworkState.mainHandler.postDelayed(NetworkStateRunnable(0), 500L)

    }
}
