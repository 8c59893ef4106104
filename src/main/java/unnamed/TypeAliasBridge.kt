package unnamed

/** Shared instance that AccessCodeStore keeps lazily; it holds no state. */
class TypeAliasBridge private constructor() {
    companion object {
        private val INSTANCE = TypeAliasBridge()

        @JvmStatic
        fun getInstance(): TypeAliasBridge = INSTANCE
    }
}
