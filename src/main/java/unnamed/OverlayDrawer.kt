/*
 * Process-wide holders: whether MMKV was initialized, the cache index of each cache directory,
 * and the light sheen drawn over a frosted-glass blur.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object OverlayDrawer {
    @JvmStatic
    @Volatile
    var mmkvInitialized: Boolean = false

    private val stores = ConcurrentHashMap<String, SqliteCacheIndex>()

    /** The index of one cache directory; every caller of the same directory shares it. */
    @JvmStatic
    fun openStore(directory: File): StoreView = StoreView(stores.getOrPut(directory.absoluteFile.path) { SqliteCacheIndex(directory) })

    @JvmStatic
    fun forDirectory(directory: File): StoreView = openStore(directory)

    /** The task summaries of one cache index, oldest access first. */
    class StoreView(val store: SqliteCacheIndex) {
        fun listEntries(): List<TaskSummary> = store.getTaskSummaries()
        fun tasks(): List<TaskSummary> = store.getTaskSummaries()
    }

    private val sheen = Paint().apply { color = Color.argb(20, 255, 255, 255) }

    /** A faint white layer over the blurred area so the glass reads lighter than its background. */
    @JvmStatic
    fun draw(canvas: Canvas, context: Context, width: Int, height: Int) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), sheen)
    }
}
