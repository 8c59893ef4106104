/*
 * Reacts to debug mode switching. When it turns off and the trim buffer holds anything, queued log
 * batches are uploaded on a new IO coroutine. When it turns on, hidden debug is set to false.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DebugLogListener : DebugListener {
    override fun onDebugModeChanged(active: Boolean) {
        if (AppUtils.trimLogBuffer?.any() == true) {
            if (!active) {
                val queue = UploadBatcher.getQueue()
                if (queue.isNotEmpty()) {
                    val uploader = UploadBatcher.uploader
                    CoroutineScope(Dispatchers.IO).launch {
                        uploader.uploadBatched(queue)
                    }
                }
            }
        }
        if (active) AppContainer.setHindDebug(false)
    }
}
