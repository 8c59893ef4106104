/*
 * Maps lazily: each element from the source `ItemSequence` is passed through the sequence's
 * `transformer` as it is taken.
 */
package unnamed

class MappingIterator(val sequence: FileRoot

) : Iterator<Any?> {
    /**
     * The source iterator is created once, at construction. The cast throws if `source` is not an
     * `ItemSequence`.
     */
    val iterator: Iterator<Any?> = (sequence.source as ItemSequence).iterator()

    override fun hasNext(): Boolean {
        return iterator.hasNext()
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): Any? {
        return (sequence.transformer as Function1<Any?, Any?>).invoke(iterator.next())
    }
}
