package unnamed

import android.os.Handler
import com.google.gson.Gson

object UploadBatcher {
    var flushTask: FlushTask? = null
    var scheduled = false
    val lazyHandler = lazy(AnimationCallback(14))
    val lazyUploader = lazy(AnimationCallback(15))
    val lazyQueue = lazy(AnimationCallback(16))
    val gson = Gson()

    init {
        val listener = BatcherListener()
        if (ListenerRegistry.listeners == null) {
            ListenerRegistry.listeners = ArrayList()
        }
        ListenerRegistry.listeners?.add(listener)
    }

    fun getQueue(): LogBuffer {
        return lazyQueue.value as LogBuffer
    }

    fun schedule() {
        if (scheduled) return

        if (flushTask == null) {
            flushTask = FlushTask(3)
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

        var i = vd.entries.size + vd.failedEntries.size;
        if (i >= 10) {
            (lazyUploader.value as LogUploader).upload(getQueue())
        } else {
            schedule()
        }
    }
}
