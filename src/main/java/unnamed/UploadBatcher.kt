package unnamed

import android.os.Handler
import com.google.gson.Gson

object UploadBatcher {
    var flushTask: Runnable? = null
    var scheduled = false
    val lazyHandler = lazy(AnimationCallback(14))
    val lazyUploader = lazy(AnimationCallback(15))
    val lazyQueue = lazy(AnimationCallback(16))
    val gson = Gson()

    val uploader: LogUploader
        get() = lazyUploader.value as LogUploader

    init {
        // Once a usable network is back, the waiting events go out at once.
        NetworkMonitor.addListener { ready -> if (ready && !getQueue().isEmpty) startUpload() }
    }

    /** Uploads the waiting events now. */
    fun startUpload() {
        uploader.upload(getQueue())
    }

    fun getQueue(): LogBuffer {
        return lazyQueue.value as LogBuffer
    }

    fun schedule() {
        if (scheduled) return

        if (flushTask == null) {
            // Ten seconds after scheduling, the waiting events are uploaded.
            flushTask = Runnable {
                scheduled = false
                startUpload()
            }
        }
        (lazyHandler.value as Handler).removeCallbacks(flushTask!!)

        (lazyHandler.value as Handler).postDelayed(flushTask!!, 10000)

        scheduled = true
    }

    // Queues the event and uploads right away once ten or more entries are waiting.
    fun enqueue(gp: EventEntity?) {
        if (gp != null) {
            getQueue().add(gp);
        }
        var vd: LogBuffer = getQueue();

        var i = vd.highList.size + vd.normalList.size;
        if (i >= 10) {
            (lazyUploader.value as LogUploader).upload(getQueue())
        } else {
            schedule()
        }
    }
}
