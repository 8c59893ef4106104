package unnamed

/** Failure handler of a callback-style request: the callback gets null. */
class ResultFailCallback(private val onResult: Any?, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(response: Any?, error: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        (onResult as? Function1<Any?, Any?>)?.invoke(null)
        return Unit
    }
}
