package unnamed

/** A log output registered in [LogHub.printer]'s adapters: logcat, or the file log. */
interface LogAdapter {
    fun isLoggable(priority: Int, tag: String?): Boolean = true

    fun log(priority: Int, tag: String?, message: String)
}
