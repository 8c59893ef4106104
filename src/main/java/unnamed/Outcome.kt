/*
 * Wraps a value that counts as a failure when it is a cY and as a success otherwise.
 */
package unnamed

import java.io.Serializable

class Outcome<out T>(val value: Any?) : Serializable {
    companion object {
        /**
         * These helpers test for cY the same way.
         */
        @JvmStatic
        fun getFailure(o: Any?): Throwable? = if (o is cY) o.k else null

        @JvmStatic
        fun isFailure(serializable: Serializable?): Boolean = serializable is cY
    }
    /**
     * Equality depends only on the wrapped value.
     */
    override fun equals(other: Any?): Boolean = other is Outcome<*> && value == other.value
    override fun hashCode(): Int = value?.hashCode() ?: 0
    override fun toString(): String {
        return if (value is cY) {
            value.toString()
        } else {
            "Success($value)"
        }
    }
}
