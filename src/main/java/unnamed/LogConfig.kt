package unnamed

/** Settings of the console log format (thread info, stack depth, tag, where lines go). */
class LogConfig {
    var showThreadInfo: Boolean = true
    var methodOffset: Int = 0
    var methodCount: Int = 2
    var tag: String? = "PRETTY_LOGGER"
    var logStrategy: Any? = null
}
