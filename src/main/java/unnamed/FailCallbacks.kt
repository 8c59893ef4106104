package unnamed

/**
 * Failure callback that only logs (code, message) of a request; [type] names the request (4 the
 * logout). [DEFAULT] serves requests without their own handling.
 */
class FailCallbacks(private val type: Int) : (Any?, Any?) -> Any?, (Any?) -> Any? {
    override fun invoke(code: Any?, message: Any?): Any? {
        AppLogger.error("FailCallbacks", "request $type failed: code=$code, msg=$message")
        return Unit
    }

    override fun invoke(error: Any?): Any? = invoke(error, null)

    companion object {
        @JvmField
        val DEFAULT = FailCallbacks(0)
    }
}
