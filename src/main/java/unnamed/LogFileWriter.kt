/*
 * Collects log strings in one of two bounded queues and reports whether external storage can be
 * written. writeLog offers each string to the active queue without blocking. When that queue is
 * full, the two queues swap roles under the object's lock, and a MonitorTaskRunnable is posted to
 * the looper from LooperProvider. isSdcardWritable returns true only for a writable mounted state;
 * otherwise it empties the spare queue.
 */
package unnamed

import android.os.Environment
import android.os.Handler
import android.util.Log
import java.io.File
import java.util.concurrent.LinkedBlockingQueue

class LogFileWriter {

    var logFile: File? = null
    val logBuffer = StringBuffer(FLUSH_SIZE)

    var lastFlushTime: Long = 0

    /**
     * Each queue holds at most 1024 entries (FLUSH_MAX_COUNT). offer returns false when the queue
     * is full instead of blocking.
     */
    val bufferQueueA: LinkedBlockingQueue<String> = LinkedBlockingQueue(FLUSH_MAX_COUNT)
    val bufferQueueB: LinkedBlockingQueue<String> = LinkedBlockingQueue(FLUSH_MAX_COUNT)

    /**
     * Volatile so that callers on other threads see a swap made under the lock.
     */
    @Volatile var activeQueue: LinkedBlockingQueue<String> = bufferQueueA
    var spareQueue: LinkedBlockingQueue<String> = bufferQueueB
    @Volatile var disabled = false

    fun writeLog(logInfo: String) {
        val result = activeQueue.offer(logInfo)
        if (!result) {
            // The active queue is full: swap it with the spare one
            synchronized(this@LogFileWriter) {
                // Another thread may already have swapped the queues
                if (activeQueue.offer(logInfo)) return
                if (activeQueue === bufferQueueA) {
                    activeQueue = bufferQueueB
                    spareQueue = bufferQueueA
                } else {
                    activeQueue = bufferQueueA
                    spareQueue = bufferQueueB
                }
                // The result is not checked: if the newly active queue is still full, this entry
                // is not stored.
                activeQueue.offer(logInfo)
            }
            synchronized(this@LogFileWriter) {
                Handler(LooperProvider.getLooper()).post(MonitorTaskRunnable(11, this@LogFileWriter))
            }
        }
    }

    val isSdcardWritable: Boolean
        get() {
            if (disabled) return false
            try {
                val state = Environment.getExternalStorageState()
                if (state != null) {
                    when (state) {
                        Environment.MEDIA_MOUNTED -> return true
                        // A read-only mount matches here but does nothing, so it falls through and
                        // returns false like any other state.
                        Environment.MEDIA_MOUNTED_READ_ONLY -> {}
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e(TAG, e.message ?: "")
            }
            // Entries waiting in the spare queue are discarded whenever storage is not writable,
            // including after a caught exception.
            spareQueue.clear()
            android.util.Log.e(TAG, "sdcard could not write")
            return false
        }

    companion object {
        private const val TAG = "RMonitor_common_Logger"
        private const val FLUSH_MAX_COUNT = 1024
        private const val FLUSH_SIZE = 2 * 1024
    }
}
