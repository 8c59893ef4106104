package unnamed

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity
import com.lorviro.tv.modules.splash.SplashActivity
import kotlinx.coroutines.launch

/**
 * Splash's answer to connecting the saved server (type 1): once connected the access code is
 * checked; when the server cannot be reached the server list opens instead.
 */
class ConnectCallback(private val activity: SplashActivity, private val type: Int) : ModelCallback {
    override fun onSuccess(server: VideoServerModel) {
        activity.serverModel = server
        activity.lifecycleScope.launch { checkAccessForModel(activity, server) }
    }

    override fun onFailure(server: VideoServerModel) {
        activity.runOnUiThread {
            if (activity.isFinishing) return@runOnUiThread
            activity.startActivity(Intent(activity, ScanDeviceActivity::class.java))
            activity.finish()
        }
    }
}
