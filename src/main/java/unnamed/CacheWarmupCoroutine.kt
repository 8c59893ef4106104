package unnamed

import android.app.Activity
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.lorviro.base.utils.GsonUtils
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Warms one shared cache while the first screen is built, so the first real use does not pay
 * for it: 0 the key-value store, 1 the JSON parser, 2 the image loader (on the main thread, as
 * it requires), 3 the layout inflater, 4 the app's string resources.
 */
class CacheWarmupCoroutine(
    private val activity: Activity,
    private val unused: Any?,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            when (index) {
                0 -> withContext(Dispatchers.IO) { MMKV.defaultMMKV() }
                1 -> withContext(Dispatchers.Default) { GsonUtils.getGson() }
                2 -> Glide.get(activity.applicationContext)
                3 -> LayoutInflater.from(activity)
                else -> activity.applicationContext.resources.getString(com.lorviro.tv.R.string.fn_tv)
            }
        } catch (e: Exception) {
            // A cache that cannot be warmed is simply built on first use.
        }
    }
}
