package unnamed

import android.os.Handler
import android.os.Message

/**
 * Callback put in front of the main thread's handler during start-up: it notes the first message
 * handled (the first activity or service launch) and then lets the original callback run.
 */
class HackCallback(@JvmField val original: Handler.Callback?, private val store: FilterParamStore) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (store.enabled) {
            val monitor = store.monitor
            if (monitor != null && !monitor.points.containsKey("firstMessage")) monitor.markPoint("firstMessage")
        }
        return original?.handleMessage(msg) ?: false
    }
}
