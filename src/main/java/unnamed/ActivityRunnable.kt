package unnamed

import android.app.Activity
import com.lorviro.tv.R

/**
 * A runnable bound to an activity; [kind] picks the job. Kind 1: the network was lost while the
 * app is in the foreground (posted by the network-change listener, DispatchFunction(23)), so the
 * user is told the network is unavailable.
 */
class ActivityRunnable(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> if (!activity.isFinishing) ToastUtil.showResource(R.string.network_unavailable_hint)
        }
    }
}
