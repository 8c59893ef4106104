/*
 * Immutable serializable pair whose toString prints "(first, second)".
 */
package unnamed

import java.io.Serializable

data class PairValue<out T, out W>(
    val first: T,
    val second: W,
) : Serializable {
    override fun toString(): String = "($first, $second)"
}
