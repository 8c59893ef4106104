package unnamed

/**
 * Boxes any value with equality and hashing by that value; prints ClosedState values bare and
 * others as Value(...).
 */
class ValueWrapper(val value: Any?) {
    override fun equals(other: Any?): Boolean {
        return other is ValueWrapper && value == other.value
    }

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String {
        return if (value is ClosedState) {
            value.toString()
        } else {
            "Value($value)"
        }
    }
}
