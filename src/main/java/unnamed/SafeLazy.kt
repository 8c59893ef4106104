/*
 * A Lazy that computes its value under a lock with a volatile fast path, using identity with
 * CommonHelper.textInstance to mark the state where no value has been computed yet.
 */
package unnamed

import java.io.Serializable

class SafeLazy<T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = CommonHelper.textInstance

    private val lock: Any = this

    override val value: T
        get() {
            // The fast path reads without locking once a value is stored.
            val _v1 = _value
            if (_v1 !== CommonHelper.textInstance) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                // Rechecked inside the lock because another thread may have stored a value first.
                val _v2 = _value
                if (_v2 !== CommonHelper.textInstance) {
                    @Suppress("UNCHECKED_CAST")
                    (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Dropped only after success. If the initializer throws, the next access runs
                    // it again.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== CommonHelper.textInstance

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serializes as lazyOf(value), which forces initialization.
     */
    private fun writeReplace(): Any = lazyOf(value)
}
