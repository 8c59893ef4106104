package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Connectivity-change broadcast (before API 24): tells NetworkMonitor's listeners the new state. */
class ConnectivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != "android.net.conn.CONNECTIVITY_CHANGE") return
        NetworkMonitor.notifyListeners(NetworkMonitor.isNetworkReady())
    }
}
