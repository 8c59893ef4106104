package unnamed

/**
 * 回调异常封装
 */
class CallbackException(
    val callbackName: CallbackName,
    override val cause: Throwable
) : RuntimeException(cause) {
}
