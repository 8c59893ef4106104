/*
 * Wraps a BinaryFunction so it can act as a ValueCollector: emit hands each value and its
 * continuation straight to the wrapped function's invoke. Equality and hashing go through
 * getFunctionDelegate, so adapters count as equal when their wrapped functions are equal. The
 * variant decides how the function is cast when stored and read back, and the rest of the class
 * branches on variant 0 versus any other value.
 */
package unnamed

import kotlin.jvm.internal.FunctionAdapter

class FunctionDelegateAdapter(function: BinaryFunction, val variant: Int) : ValueCollector, FunctionAdapter {
    /**
     * For any variant other than 1, the function must be a SuspendBlock or construction throws
     * ClassCastException; variant 1 stores it unchanged.
     */
    val delegate: Any = when (variant) {
        1 -> function
        else -> function as SuspendBlock
    }

    /**
     * Requires the stored delegate to be a FunctionMarker; otherwise the cast throws
     * ClassCastException when getFunctionDelegate or hashCode uses it.
     */
    private fun functionView(): FunctionMarker {
        return delegate as FunctionMarker
    }

    /**
     * Both branches return whatever the wrapped invoke returns, unchanged; variant 0 only adds a
     * cast through SuspendBlock.
     */
    override fun emit(value: Any?, continuation: ContinuationHandle): Any? {
        when (variant) {
            0 -> {
                return ((delegate as SuspendBlock) as BinaryFunction).invoke(value, continuation)
            }

            else -> {
                return (delegate as BinaryFunction).invoke(value, continuation)
            }
        }
    }

    /**
     * Hashes the same object that equals compares, so equal adapters get equal hash codes.
     */
    override fun hashCode(): Int {
        return when (variant) {
            0 -> (delegate as SuspendBlock).hashCode()
            else -> getFunctionDelegate().hashCode()
        }
    }

    /**
     * Any object that is both a ValueCollector and a FunctionAdapter can match, so a variant-0 and
     * a variant-1 adapter wrapping the same function are equal.
     */
    override fun equals(other: Any?): Boolean {
        when (variant) {
            0 -> {
                return if (other is ValueCollector && other is FunctionAdapter) {
                    (delegate as SuspendBlock) == other.getFunctionDelegate()
                } else {
                    false
                }
            }

            else -> {
                return if (other is ValueCollector && other is FunctionAdapter) {
                    getFunctionDelegate() == other.getFunctionDelegate()
                } else {
                    false
                }
            }
        }
    }

    override fun getFunctionDelegate(): FunctionMarker {
        return when (variant) {
            0 -> delegate as SuspendBlock
            else -> functionView()
        }
    }
}
