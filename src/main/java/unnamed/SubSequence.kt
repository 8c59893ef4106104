/*
 * Views the window from startIndex to endIndex of another source, and narrows the window on take
 * and drop without copying.
 */
package unnamed

class SubSequence(
    val sequence: IterableSource,
    val startIndex: Int,
    val endIndex: Int
) : IterableSource, DropTakeSource {
    init {
        require(startIndex >= 0) { "startIndex should be non-negative, but is $startIndex" }
        require(endIndex >= 0) { "endIndex should be non-negative, but is $endIndex" }
        require(endIndex >= startIndex) { "endIndex should be not less than startIndex, but was $endIndex < $startIndex" }
    }

    /**
     * A window of 2..7 holds 5 items: take(3) gives 2..5, take(5) returns this, and a negative n
     * fails the endIndex check.
     */
    override fun take(n: Int): IterableSource {
        val step = endIndex - startIndex
        return if (n >= step) this else SubSequence(sequence, startIndex, n + startIndex)
    }

    override fun drop(n: Int): IterableSource {
        val step = endIndex - startIndex
        // drop(2) on 2..7 gives 4..7; dropping 5 or more yields EmptySource.
        return if (n >= step) EmptySource else SubSequence(sequence, startIndex + n, endIndex)
    }

    override fun iterator(): Iterator<Any> {
        return SequenceIterator(this)
    }
}
