/*
 * The shared play cache of one business key: its engine, directory, limits, prefetch settings and
 * the free-space readings resolve keeps. The companion is the cache log.
 */
package unnamed

import android.content.Context
import android.util.Log
import java.io.File

class PlayCache(
    val context: Context,
    val businessKey: String,
    val cache: PlayCacheEngine,
    val directory: File,
    var maxSizeBytes: Long,
    var maxTaskCount: Int,
    val scheduleProfile: ScheduleProfile,
    var maxTotalSizeBytes: Long,
    val prefetchOptions: PrefetchOptions,
    var filePageControlEnabled: Boolean,
) {
    /** Free space to keep on the disk; 0 means no check. */
    var minFreeSpaceBytes: Long = 0L
    var autoMinFreeSpaceBytes: Long = 0L
    var lastFreeSpaceCheckMillis: Long = 0L
    var freeSpaceBytes: Long = 0L

    companion object {
        @JvmField
        val logger = Logs.Sink("FnCacheDownload")

        @JvmField
        val instance = logger

        @JvmStatic
        fun warn(message: String) {
            Log.w("FnCache", message)
        }

        @JvmStatic
        fun i(message: String) {
            Log.i("FnCache", message)
        }
    }
}
