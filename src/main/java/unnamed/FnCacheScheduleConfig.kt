/*
 * Groups cache fill, eviction, miss and prefetch settings; only the per-file size cap has a
 * default, 1,048,576 bytes.
 */
package unnamed

data class FnCacheScheduleConfig(
    val fillMode: FillMode,
    val evictionMode: EvictionMode,
    val missStrategy: SeekMode,
    val maxConcurrentDownloaders: Int,
    val prefetchEnabled: Boolean,
    val prefetchSizeBytes: Long,
    val cacheFileMaxSizeBytes: Long = 1_048_576L,
    val wholeTaskFullFillDelayMs: Long,
)
