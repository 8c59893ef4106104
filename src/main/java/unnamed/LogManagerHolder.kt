package unnamed

/** Entry to the shared log printer (created on first use). */
object LogManagerHolder {
    @JvmStatic
    fun getLogManager(): LogHub.Printer = LogHub.printer
}
