package unnamed

import android.app.Activity
import android.content.Intent
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity

/**
 * Handler for a server that refuses this client: type 7 (splash) leaves for the server list so
 * another server can be chosen.
 */
class ServerErrorHandler(private val type: Int, private val activity: Activity) : RequestErrorHandler {
    override fun handleError() {
        activity.runOnUiThread {
            if (activity.isFinishing) return@runOnUiThread
            if (type == 7) activity.startActivity(Intent(activity, ScanDeviceActivity::class.java))
            activity.finish()
        }
    }
}
