/*
 * The download plan of one cache task.
 */
package unnamed

data class PlanConfig(
    val maxDownloaders: Int,
    val wholeTaskDelayMs: Long,
    val prefetchSizeBytes: Long,
    val evictionMode: EvictionMode,
    val fillMode: FillMode,
    val missStrategy: SeekMode,
    val prefetchEnabled: Boolean,
)
