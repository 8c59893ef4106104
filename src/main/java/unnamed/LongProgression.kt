/*
 * Inclusive range of Long values with step 1 that iterates through Kotlin's LongProgression. Every
 * range with start greater than end counts as empty. All empty ranges are equal to each other and
 * hash to -1, whatever their bounds.
 */
package unnamed

class LongProgression(start: Long, end: Long) : Iterable<Long> {
    val start: Long

    val end: Long

    val step: Long

    init {
        this.start = start
        var last = end
        // Every value modulo 1 is 0, so the difference is always 0 and last stays equal to end.
        // For example, 3 and 10 give 0 - 0 = 0, so last is 10.
        if (start < end) {
            // last element reachable from start with a step of 1
            val endMod = end % 1L
            val endPositive = if (endMod < 0L) endMod + 1L else endMod
            val startMod = start % 1L
            val difference = (endPositive - (if (startMod < 0L) startMod + 1L else startMod)) % 1L
            last -= if (difference < 0L) difference + 1L else difference
        }
        this.end = last

        this.step = 1L
    }

    override fun iterator(): Iterator<Long> {
        // Yields start through end inclusive, and nothing when start > end.
        return kotlin.ranges.LongProgression.fromClosedRange(start, end, step).iterator()
    }

    override fun equals(other: Any?): Boolean {
        if (other is LongProgression) {
            // Two empty ranges are equal even with different bounds; for example, 5..1 equals
            // 9..2.
            if (start > end && other.start > other.end) {
                return true
            }
            return start == other.start && end == other.end
        }
        return false
    }

    override fun hashCode(): Int {
        if (start > end) {
            return -1
        } else {
            // Folds the high 32 bits of each bound into the low bits. For example, 0..1 gives 31 *
            // 0 + 1 = 1.
            return (31 * (start xor (start ushr 32)) + (end xor (end ushr 32))).toInt()
        }
    }

    override fun toString(): String {
        return "$start..$end"
    }
}
