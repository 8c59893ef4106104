/*
 * Serializable holder of three nullable values. equals compares each component with ==, and
 * hashCode folds the components with the multiplier 31, counting null as 0, so three nulls hash to
 * 0.
 */
package unnamed

import java.io.Serializable

/**
 * Represents a group of three values.
 */
class Triple<T1, T2, T3>(val first: T1?, val second: T2?, val third: T3?) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Triple<*, *, *>) return false
        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        return true
    }

    override fun hashCode(): Int {
        var result = (first?.hashCode() ?: 0) * 31
        result = (result + (second?.hashCode() ?: 0)) * 31
        return result + (third?.hashCode() ?: 0)
    }

    override fun toString(): String = "($first, $second, $third)"
}
