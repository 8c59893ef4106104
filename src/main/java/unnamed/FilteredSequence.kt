/*
 * Holds a source and predicate; FilteredSequenceIterator does the iterating.
 */
package unnamed

class FilteredSequence(
    val sequence: IterableSource,
    val expected: Boolean,
    val predicate: Callback1,
) : IterableSource {
    override fun iterator(): Iterator<Any?> = FilteredSequenceIterator(this)
}
