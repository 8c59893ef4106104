/*
 * Wraps a Throwable as a Serializable value; two failures are equal when their exceptions are
 * equal.
 */
package unnamed

import java.io.Serializable

data class Failure(val exception: Throwable) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (other is Failure) {
            val anotherExc = other.exception
            if (exception == anotherExc) return true
        }
        return false
    }

    override fun toString(): String = "Failure($exception)"
}
