/*
 * Iterates the lines of source's reader lazily, looking one line ahead. hasNext reads and caches
 * at most one line, next hands that line out, and the done flag stops further reads once readLine
 * returns null.
 */
package unnamed

import java.io.BufferedReader
import java.util.NoSuchElementException

class ReaderLineIterator(private val source: LazyIterable) : Iterator<String> {
    private var nextLine: String? = null
    private var done = false

    override fun hasNext(): Boolean {
        if (nextLine == null && !done) {
            nextLine = (source.reader as BufferedReader).readLine()
            if (nextLine == null) done = true
        }
        return nextLine != null
    }

    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val result = nextLine
        nextLine = null
        return result!!
    }
}
