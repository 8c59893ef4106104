package unnamed

/** The cache task log sink. */
object FnCacheTaskLog {
    @JvmField
    val logger = Logs.Sink("FnCacheTask")

    @JvmField
    val shared = logger
}
