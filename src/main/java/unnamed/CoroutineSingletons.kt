package unnamed

/**
 * Result markers of a safe continuation. COROUTINE_SUSPENDED is Kotlin's own suspension marker,
 * so a value returned from getOrThrowResult is understood by the coroutine machinery; UNDECIDED
 * and RESUMED are private states.
 */
object CoroutineSingletons {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

    @JvmField
    val UNDECIDED: Any = Marker("UNDECIDED")

    @JvmField
    val RESUMED: Any = Marker("RESUMED")

    private class Marker(private val name: String) {
        override fun toString(): String = name
    }
}
