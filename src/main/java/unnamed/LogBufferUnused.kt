/*
 * Double-buffers log lines in two bounded queues of 1024 each. append offers to the active queue.
 * When that queue is full, append swaps the active and spare queues and posts a task to a
 * background looper. canWriteSdcard reports whether external storage is mounted, and clears the
 * spare queue when it cannot write.
 *
 * This is the first commit's LogBuffer (RMonitor's log double buffer), kept out of the build
 * whole: the LogBuffer that builds is the statistics upload buffer that UploadBatcher, LogUploader
 * and LogUploadTask use under that name, and this one's append posts a TaskRunnable(11) (the
 * RMonitor log-file write task, kept out with MonitorTaskRunnable) that exists nowhere here;
 * nothing of the app calls append or canWriteSdcard. See the README.
 */
package unnamed

import android.os.Environment
import android.os.Handler
import android.util.Log
import java.io.File
import java.util.concurrent.LinkedBlockingQueue

class LogBuffer {
    private var activeQueue: LinkedBlockingQueue<String>
    private val buffer: StringBuffer
    private val queueA: LinkedBlockingQueue<String>
    private val queueB: LinkedBlockingQueue<String>
    private var spareQueue: LinkedBlockingQueue<String>

    @Volatile
    var disabled: Boolean = false
    var lastWriteTime: Long = 0
    var logDir: File? = null

    init {
        buffer = StringBuffer(2048)
        queueA = LinkedBlockingQueue(1024)
        queueB = LinkedBlockingQueue(1024)
        activeQueue = queueA
        spareQueue = queueB
    }

    fun append(logInfo: String) {
        // offer returns false instead of blocking on a full queue, and only then does the swap
        // happen.
        if (!activeQueue.offer(logInfo)) {
            synchronized(this) {
                if (queueA == spareQueue) {
                    spareQueue = queueB
                    activeQueue = queueA
                } else {
                    spareQueue = queueA
                    activeQueue = queueB
                }
            }
            // The rejected line goes to the newly active queue, and it is dropped if that queue is
            // full too.
            activeQueue.offer(logInfo)
            synchronized(this) {
                Handler(ResourceUtils.backgroundLooper()).post(TaskRunnable(11, this))
            }
        }
    }

    fun canWriteSdcard(): Boolean {
        if (this.disabled) {
            return false
        }
        try {
            when (Environment.getExternalStorageState()) {
                "mounted" -> {
                    return true
                }
            }
        } catch (th: Exception) {
            Log.e("RMonitor_common_Logger", th.message ?: "")
        }
        this.spareQueue.clear()
        Log.e("RMonitor_common_Logger", "sdcard could not write")
        return false
    }
}
