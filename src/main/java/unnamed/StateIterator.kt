/*
 * Base iterator whose computeNext must either store nextValue and set state to READY, or set state
 * to DONE.
 */
package unnamed

import java.util.NoSuchElementException

private const val STATE_NOT_READY = 0
private const val STATE_READY = 1
private const val STATE_DONE = 2
private const val STATE_FAILED = 3

abstract class StateIterator<T> : Iterator<T> {
    @JvmField
    var state = STATE_NOT_READY

    @JvmField
    var nextValue: T? = null

    override fun hasNext(): Boolean {
        return when (state) {
            STATE_NOT_READY -> {
                // state is set to FAILED before computeNext runs, so a computeNext that throws or
                // sets neither state makes later hasNext calls throw.
                state = STATE_FAILED
                computeNext()
                state == STATE_READY
            }
            STATE_READY -> true
            STATE_DONE -> false
            else -> throw IllegalArgumentException("hasNext called when the iterator is in the FAILED state.")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        val currentState = state
        if (currentState == STATE_READY) {
            state = STATE_NOT_READY
            return nextValue as T
        }
        // A call to next without hasNext computes the value on demand, and throws
        // NoSuchElementException once the iterator is done.
        if (currentState != STATE_DONE) {
            state = STATE_FAILED
            computeNext()
            if (state == STATE_READY) {
                state = STATE_NOT_READY
                return nextValue as T
            }
        }
        throw NoSuchElementException()
    }

    abstract fun computeNext()
}
