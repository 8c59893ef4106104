package unnamed

/** A logger with a fixed tag; [level] 0 logs at debug level. */
class TagLogger @JvmOverloads constructor(@JvmField val tag: String, @JvmField val level: Int = 0) {
    /** Same as [tag]. */
    val logTag: String
        get() = tag

    fun log(message: String?) = LogUtil.d(tag, message)

    /** Logs the end of this logger's work (a probe that has its result). */
    fun finish() = log("finish")

    companion object {
        @JvmStatic
        fun log(logger: TagLogger, message: String?) = logger.log(message)
    }
}
