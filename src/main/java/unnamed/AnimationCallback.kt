package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Small factories and hooks, by [type]: 14 the main-thread handler of the upload batcher, 15 its
 * uploader, 16 its queue; 24 the toolbar's default "down from search" hook, which only consumes
 * the key (screens install their own).
 */
class AnimationCallback(private val type: Int) : () -> Any? {
    override fun invoke(): Any? = when (type) {
        14 -> Handler(Looper.getMainLooper())
        15 -> LogUploader()
        16 -> LogBuffer()
        else -> Unit
    }
}
