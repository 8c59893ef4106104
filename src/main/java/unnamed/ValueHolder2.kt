/*
 * Wraps a value, taking equality and hash from it (null hashes to 0), and dd values print bare.
 */
package unnamed

class ValueHolder2(val value: Any?) {
  override fun equals(other: Any?): Boolean {
    return other is ValueHolder2 && value == other.value
  }

  override fun hashCode(): Int {
    return value?.hashCode() ?: 0
  }

  override fun toString(): String {
    return if (value is dd) value.toString() else "Value($value)"
  }
}
