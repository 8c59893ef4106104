package unnamed

/** A value made on first use, not synchronized. */
class LazyValue(initializer: () -> Any?) : Lazy<Any?> {
    private var initializer: (() -> Any?)? = initializer
    private var cached: Any? = UNSET

    override val value: Any?
        get() {
            if (cached === UNSET) {
                cached = initializer!!()
                initializer = null
            }
            return cached
        }

    override fun isInitialized(): Boolean = cached !== UNSET

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    private object UNSET
}

/** The value, made now if needed. */
fun LazyValue.getValue(): Any? = value
