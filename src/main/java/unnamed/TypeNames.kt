/*
 * Formats a class name with an optional bracketed debug id, and sums a long array.
 */
package unnamed

internal object TypeNames {
    fun describe(obj: Any, debugId: Int?): String {
        debugId?.let {
            // For example, id 7 appends [7] to the runtime class name.
            return obj::class.java.name+"[$it]"
        }
        return obj::class.java.name
    }

    fun sumLongs(values: LongArray): Long {
        var total = 0L
        for (value in values) {
            total += value
        }
        return total
    }
}
