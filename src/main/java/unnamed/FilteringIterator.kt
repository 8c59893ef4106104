/*
 * Lazily yields the source's items whose result from source.c equals source.b. With b false and c
 * true only for 2, the list [1, 2, 3] yields 1 and 3.
 */
package unnamed

import java.util.NoSuchElementException

class FilteringIterator(private val source: fs) : Iterator<Any?> {
    /**
     * -1 means not yet looked ahead, 1 means nextValue holds a match, and 0 means the source is
     * exhausted and stays so.
     */
    private var nextState: Int = -1
    private val sourceIterator: Iterator<Any?> = source.a.iterator()
    private var nextValue: Any? = null
    override fun hasNext(): Boolean {
        if (nextState == -1)
            advance()
        return nextState == 1
    }
    override fun next(): Any? {
        if (nextState == -1)
            advance()
        if (nextState == 0)
            throw NoSuchElementException()
        val result = nextValue
        nextValue = null
        nextState = -1
        return result
    }
    private fun advance() {
        val iterator = this.sourceIterator
        while (iterator.hasNext()) {
            val item = iterator.next()
            if ((source.c.invoke(item) as Boolean) == (source.b)) {
                nextValue = item
                nextState = 1
                return
            }
        }
        nextState = 0
    }
}
