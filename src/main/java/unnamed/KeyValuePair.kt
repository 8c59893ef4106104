/*
 * A serializable pair of any two values, printed as (key, value).
 */
package unnamed

import java.io.Serializable

data class KeyValuePair(
    val key: Any?,
    val value: Any?
) : Serializable {
    override fun toString(): String = "($key, $value)"
}
