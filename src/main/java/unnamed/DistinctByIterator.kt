package unnamed

/** Iterator that yields the elements of [source] whose key from [keySelector] has not been seen before. */
class DistinctByIterator<T, K>(
    private val source: Iterator<T>,
    private val keySelector: (T) -> K,
) : AbstractFileIterator<T>() {

    private val seen = HashSet<K>()

    override fun computeNext() {
        while (source.hasNext()) {
            val element = source.next()
            val key = keySelector(element)
            // add returns false for a repeated key, so only the first element per key is yielded.
            if (seen.add(key)) {
                nextValue = element
                state = 1
                return
            }
        }
        // State 2 marks the end once source is exhausted.
        state = 2
    }
}
