/*
 * Runtime exception that records which callback failed and reports the underlying failure as its
 * cause.
 */
package unnamed

class CallbackFailureException(
    @JvmField val callbackName: CallbackName,
    @JvmField val failure: Throwable,
) : RuntimeException(failure) {
    override val cause: Throwable
        get() = failure
}
