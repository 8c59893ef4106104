package unnamed

/** Holds the logger the network layer writes its request lines to. */
class LoggerHolder {
    var logger: Any? = null

    companion object {
        @JvmStatic
        val instance = LoggerHolder()
    }
}
