/*
 * A cancel action handed around with requests and cache sessions, invoked once to cancel.
 */
package unnamed

class CancelSignal(private val target: Any?, private val owner: Any?, private val kind: Int) : () -> Unit {
    /** A cancel action that runs block. */
    constructor(block: () -> Unit) : this(block, null, 0)

    @Volatile
    var invoked = false
        private set

    override fun invoke() {
        invoked = true
        when (kind) {
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as? () -> Any?)?.invoke()
            }
        }
    }
}
