/*
 * One playback sample fed to the cache prefetcher: player queue, speed and state, frame rate, the
 * byte rate the read-ahead covers, and the read-ahead and total sizes.
 */
package unnamed

data class CacheSample(
    val controlQueue: Long,
    val speed: Float,
    val playing: Boolean,
    val paused: Boolean,
    val buffering: Boolean,
    val fps: Float,
    val coverRate: Double,
    val readAheadBytes: Long,
    val totalBytes: Long,
)
