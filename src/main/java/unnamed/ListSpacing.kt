package unnamed

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * A size in dp ([value]) used as a list spacing, and a small file cache under the app's cache
 * folder whose name carries the same number.
 */
class ListSpacing(val value: Int) {

    /** The spacing in pixels. */
    val px: Int by lazy { AppUtils.dpToPixels(value) }

    private val dir: File by lazy {
        File(AppContext.getContext().cacheDir, "cache_$value").apply { mkdirs() }
    }

    /** Opens the cache entry of [key] for writing; null when the key is empty. */
    fun edit(key: String?): OutputStream? {
        if (key.isNullOrEmpty()) return null
        return FileOutputStream(File(dir, key.hashCode().toUInt().toString(16)))
    }

    companion object {
        /** Gap between the posters of a folder collage (4dp). */
        @JvmStatic
        fun gap(): Int = AppUtils.dpToPixels(4)
    }
}
