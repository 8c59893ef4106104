package unnamed

import android.content.Context
import com.bumptech.glide.Glide

/**
 * Frees Glide's memory cache (type 6, used by the network layer when memory runs short before a
 * large download). Must run on the main thread, as Glide requires.
 */
class ClearGlideCacheAutoTrimmer(private val type: Int) : (Context) -> Unit {
    override fun invoke(context: Context) {
        Glide.get(context).clearMemory()
    }
}
