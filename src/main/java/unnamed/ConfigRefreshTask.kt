package unnamed

import java.util.TimerTask

/**
 * Timer job: type 2 refreshes the remote-config store [target] (calls its refresh()); other
 * types run [target] when it is a Runnable.
 */
class ConfigRefreshTask(private val type: Int, private val target: Any?) : TimerTask() {
    override fun run() {
        try {
            when {
                target is Runnable -> target.run()
                type == 2 && target != null -> target.javaClass.getMethod("refresh").invoke(target)
            }
        } catch (e: Exception) {
            android.util.Log.w("ConfigRefreshTask", "refresh failed: $e")
        }
    }
}
