package unnamed

/**
 * Failure callback of a server request: (error code, message). Every [type] logs the failure; the
 * user actions (12 remove a play record, 13 play from the start, 24 save a setting) also show the
 * message.
 */
class ErrorCallback(private val type: Int) : (Any?, Any?) -> Any? {
    override fun invoke(code: Any?, message: Any?): Any? {
        AppLogger.error("ErrorCallback", "request $type failed: code=$code, msg=$message")
        if (type == 12 || type == 13 || type == 24) {
            val text = message?.toString()
            if (!text.isNullOrEmpty()) PlayerSelectionPage.showText(text)
        }
        return Unit
    }
}
