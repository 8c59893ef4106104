package unnamed

/** The app-wide log printer; log adapters (console, file) are added to [Printer.adapters]. */
object LogHub {
    class Printer {
        @JvmField
        val adapters: MutableList<Any> = ArrayList()
    }

    @JvmStatic
    val printer = Printer()
}
