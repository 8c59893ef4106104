package unnamed

/**
 * Builder of the file log format: [methodCount] stack lines per entry (0 here for files),
 * [showThreadInfo], a [tag] and the [logStrategy] that writes the formatted lines.
 */
class LogFormatBuilder(var methodCount: Int, var showThreadInfo: Boolean) {
    var tag: String? = "PRETTY_LOGGER"
    var logStrategy: Any? = null

    fun build(): LogFormatBuilder = this

    /** The entry as written: tag, optional thread name, then the message. */
    fun format(priority: Int, tag: String?, message: String): String {
        val thread = if (showThreadInfo) " [" + Thread.currentThread().name + "]" else ""
        return "${this.tag ?: ""}${if (tag.isNullOrEmpty()) "" else "-$tag"}$thread $message"
    }
}
