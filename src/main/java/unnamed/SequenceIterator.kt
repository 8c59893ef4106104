/*
 * Iterates one of two sources. A generator's seed produces the first value and its step maps each
 * value to the next until it returns null. A SubSequence window skips to startIndex and stops
 * before endIndex. The mode field picks the branch, and current and index hold that mode's state,
 * which hasNext and next share.
 */
package unnamed

class SequenceIterator : Iterator<Any> {
    val mode: Int
    val source: Any
    var current: Any? = null
    /**
     * In mode 0, -2 means the seed has not been called, -1 means the last value was handed out, 1
     * means current is ready and 0 means the end. In mode 1 it counts elements consumed from the
     * underlying iterator.
     */
    var index: Int

    constructor(subSequence: SubSequence<Any>) {
        mode = 1
        source = subSequence
        current = subSequence.sequence.iterator()
        index = 0
    }

    constructor(generator: Generator<Any>) {
        mode = 0
        source = generator
        index = -2
    }

    fun computeNext() {
        val generator = source as Generator<Any>
        val next: Any?
        if (index == -2) {
            next = (generator.seed as NoArgCallback).invoke()
        } else {
            val step = generator.step as Callback3<Any, Any?>
            // After next has handed out a value, current still holds it, and the step is applied
            // to it.
            val value = current!!
            next = step.invoke(value)
        }
        current = next
        index = if (next == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        when (mode) {
            0 -> {
                if (index < 0) {
                    computeNext()
                }
                return index == 1
            }

            else -> {
                val subSequence = source as SubSequence<Any>
                val iterator = current as Iterator<Any>
                while (true) {
                    val position: Int = index
                    val start: Int = subSequence.startIndex
                    if (position < start && iterator.hasNext()) {
                        iterator.next()
                        index++
                    } else {
                        break
                    }
                }
                // With startIndex 2 and endIndex 4 over a, b, c, d, e, a and b are skipped and
                // only c and d are returned.
                return !(index >= subSequence.endIndex || !iterator.hasNext())
            }
        }
    }

    override fun next(): Any {
        when (mode) {
            0 -> {
                if (index < 0) {
                    computeNext()
                }
                if (index == 0) {
                    throw NoSuchElementException()
                } else {
                    val value = current as Any
                    // Marking -1 makes the following call compute a fresh value instead of
                    // returning this one again.
                    index = -1
                    return value
                }
            }

            else -> {
                val subSequence = source as SubSequence<Any>
                val iterator = current as Iterator<Any>
                while (index < subSequence.startIndex && iterator.hasNext()) {
                    iterator.next()
                    index++
                }

                val position: Int = index
                if (position >= subSequence.endIndex) {
                    throw NoSuchElementException()
                } else {
                    this.index = position + 1
                    return iterator.next()
                }
            }
        }
    }
}
