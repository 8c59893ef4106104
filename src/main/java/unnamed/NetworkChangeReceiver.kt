/*
 * Recomputes connectivity on each broadcast and updates the shared NetworkState. On the first
 * connected mobile or wifi network after being offline, it marks the network available and runs
 * the pending tasks, then notifies listeners only when the network type changed. With no such
 * network it sets the type to NONE and posts NetworkStateRunnable kind 1 after 500 ms.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

@Suppress("UNCHECKED_CAST")
class NetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only connected mobile or wifi networks count as online
        val activeNetwork: NetworkInfo? = connectivityManager.allNetworkInfo?.filter { 
            (it.type == ConnectivityManager.TYPE_MOBILE || it.type == ConnectivityManager.TYPE_WIFI) && it.isConnected 
        }?.firstOrNull()

        var status = NetworkTypeConstants.NONE
        if (activeNetwork != null) {
            // A null networkAvailable counts as offline, so the first connected broadcast also
            // runs the pending tasks.
            val wasOffline = NetworkState.networkAvailable != true
            if (wasOffline) {
                NetworkState.networkAvailable = true
                NetworkState.pendingTasks.forEach { (it as (Any?) -> Unit).invoke(true) }
            }
            status = when (activeNetwork.type) {
                ConnectivityManager.TYPE_MOBILE -> NetworkTypeConstants.MOBILE
                ConnectivityManager.TYPE_WIFI -> NetworkTypeConstants.WIFI
                else -> NetworkTypeConstants.NONE
            }
            // Listeners hear only changes, such as wifi to mobile; repeated wifi broadcasts stay
            // silent.
            if (status != NetworkState.networkType) {
                NetworkState.networkType = status
                NetworkState.listeners.forEach { (it as (Any?) -> Unit).invoke(status) }
            }
        } else {
            // This path leaves networkAvailable unchanged and notifies no listener directly.
            NetworkState.networkType = status
            NetworkState.mainHandler.postDelayed(NetworkStateRunnable(1), 500)
        }
    }
}
