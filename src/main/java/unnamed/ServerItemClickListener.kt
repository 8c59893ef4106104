package unnamed

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.server.addDevice.AddDeviceActivity
import com.lorviro.tv.modules.server.connectDevice.ConnectDeviceActivity
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity

/**
 * Clicks on the scan screen's grid: the header tile (the "" item) opens the add-device page, a
 * server opens the connect page for it. Both are started for a result; coming back needs no
 * action, as the list keeps itself current.
 */
class ServerItemClickListener(private val activity: ScanDeviceActivity) : ItemListener,
    ActivityResultCallback<ActivityResult> {

    override fun onItemClick(view: View, holder: ItemViewHolder?, item: Any) {
        when (item) {
            is VideoServerModel -> ConnectDeviceActivity.launchConnectDevice(activity, activity.launcher, item, false, null)
            else -> activity.launcher.launch(Intent(activity, AddDeviceActivity::class.java))
        }
    }

    override fun onActivityResult(result: ActivityResult) {}
}
