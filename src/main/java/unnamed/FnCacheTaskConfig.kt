/*
 * Everything a prepared cache task needs once the player opens its fncache URL.
 */
package unnamed

import java.io.File

/**
 * Data class, so equals, hashCode and copy cover all twenty properties. Nothing here checks the
 * sizes, counts or delays. Both prefetchEnabled and prefetchSizeBytes are kept next to the
 * separate prefetch options.
 */
data class FnCacheTaskConfig(
    val engineName: String,
    val originUrl: String,
    val resolvedUrl: String,
    val connectionKey: String,
    val cacheKey: String,
    val cacheDirectory: File,
    val headers: Map<String, String>,
    val reserveBytes: Long,
    val maxTaskCount: Int,
    val fillMode: FillMode,
    val evictionMode: EvictionMode,
    val seekMode: SeekMode,
    val wholeTaskDelayMs: Long,
    val scheduleProfile: ScheduleProfile,
    val maxDownloaders: Int,
    val prefetchEnabled: Boolean,
    val prefetchSizeBytes: Long,
    val predictionQuotaBytes: Long,
    val prefetch: PrefetchOptions,
    val filePageControl: Boolean,
)
