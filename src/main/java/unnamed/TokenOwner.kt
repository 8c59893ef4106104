package unnamed

/** The cache task log sink. */
object TokenOwner {
    @JvmField
    val logger = Logs.Sink("FnCacheTask")

    @JvmField
    val shared = logger
}
