package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity
import com.lorviro.tv.modules.splash.SplashActivity
import kotlinx.coroutines.launch

/**
 * Result of the access-code page opened by the splash (type 3): with a code the check runs again
 * with it; a cancelled page leads to the server list.
 */
class SplashResultClickListener(private val type: Int, private val activity: SplashActivity) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val model = activity.serverModel
        if (result.resultCode == Activity.RESULT_OK && model != null) {
            val code = result.data?.getStringExtra("ACCESS_CODE")
            activity.lifecycleScope.launch { activity.checkAccessCode(model, code, false) }
        } else {
            activity.startActivity(Intent(activity, ScanDeviceActivity::class.java))
            activity.finish()
        }
    }
}
