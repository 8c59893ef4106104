package unnamed

/** The app-wide log printer; log adapters (console, file) are added to [Printer.adapters]. */
object LogHub {
    class Printer {
        @JvmField
        val adapters: MutableList<Any> = ArrayList()

        /** Hands one line to each adapter that takes it (console, file). */
        fun log(priority: Int, tag: String?, message: String) {
            for (adapter in adapters.toList()) {
                if (adapter is LogAdapter && adapter.isLoggable(priority, tag)) adapter.log(priority, tag, message)
            }
        }
    }

    @JvmStatic
    val printer = Printer()
}
