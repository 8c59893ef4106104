/*
 * Closed-state value with an optional cause, printed as Closed(cause).
 */
package unnamed

data class ClosedState(val cause: Throwable?) {
    override fun toString(): String = "Closed($cause)"
}
