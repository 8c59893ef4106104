package unnamed

object ThreadUtils {
    /** A named daemon thread. */
    @JvmStatic
    fun newThread(runnable: Runnable, name: String): Thread = Thread(runnable, name).apply { isDaemon = true }
}
