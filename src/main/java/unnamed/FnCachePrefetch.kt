package unnamed

/** Read-ahead settings of the FN cache: rate limit (0 none), bytes ahead, adaptive prefetch. */
object FnCachePrefetch {
    data class Config(val rateBytesPerSecond: Long, val forwardBytes: Long, val adaptiveEnabled: Boolean)

    @JvmStatic
    val config: Config
        get() = Config(0L, 64L * 1024 * 1024, true)
}
