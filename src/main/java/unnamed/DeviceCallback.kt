package unnamed

import android.util.Log
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity

/**
 * The scan screen's listener on the app's foreground state (type 2). The LAN search itself
 * follows the screen's lifecycle (NsdManagerUtil); this only records the switch.
 */
class DeviceCallback(private val type: Int, private val activity: ScanDeviceActivity) : ActivityListener {
    override fun onStateChanged(foreground: Boolean) {
        Log.d("ScanDevice", "app foreground=$foreground, scan screen finishing=${activity.isFinishing}")
    }
}
