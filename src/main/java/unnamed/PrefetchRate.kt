package unnamed

/** Prefetch rate limits: negative rates mean unlimited (0). */
object PrefetchRate {
    @JvmStatic
    fun normalize(bytesPerSecond: Long): Long = if (bytesPerSecond < 0L) 0L else bytesPerSecond
}
