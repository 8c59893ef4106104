/*
 * Splits the input text into the ranges that lie between the matches found by input.getNextMatch.
 * hasNext and next share a cached step: readyState -1 means not yet computed, 1 means a range is
 * ready and 0 means done. calculateNextRange fills that step lazily.
 */
package unnamed

import java.util.NoSuchElementException

class RegexMatchIterator(val input: DelimitedSequence) : Iterator<IndexRange> {

    var readyState: Int = -1

    var nextRange: IndexRange? = null

    var rangeStart: Int

    var nextSearchIndex: Int

    init {
        // Both the search and the first range start at index 0.
        nextSearchIndex = AppUtils.coerceIn(0, 0, (input.text as CharSequence).length)
        rangeStart = nextSearchIndex
    }

    fun calculateNextRange() {
        val text = input.text as CharSequence
        if (nextSearchIndex < 0) {
            readyState = 0
            nextRange = null
            return
        }
        if (nextSearchIndex > text.length) {
            // After the last match, the rest of the text from rangeStart becomes the final range,
            // and -1 makes the next call report the end.
            nextRange = IndexRange(rangeStart, StringHelpers.lastIndex(text), 1)
            nextSearchIndex = -1
        } else {
            val match = (input.getNextMatch as BinaryFunction).invoke(text, nextSearchIndex) as ValuePair?
            if (match == null) {
                nextRange = IndexRange(rangeStart, StringHelpers.lastIndex(text), 1)
                nextSearchIndex = -1
            } else {
                val matchIndex: Int = (match.first as Number).toInt()
                val matchLength: Int = (match.second as Number).toInt()
                // For example, in "a,b" a match at 1 of length 1 gives the range 0..0 and
                // rangeStart 2; the next search finds nothing, giving 2..2, and then the iteration
                // ends.
                nextRange = AppUtils.rangeUntil(rangeStart, matchIndex)
                rangeStart = matchIndex + matchLength
                // An empty match still has to move the search forward
                nextSearchIndex = rangeStart + (if (matchLength == 0) 1 else 0)
            }
        }
        readyState = 1
    }

    public override operator fun hasNext(): Boolean {
        if (readyState == -1) {
            calculateNextRange()
        }
        return readyState == 1
    }

    public override operator fun next(): IndexRange {
        if (readyState == -1) {
            calculateNextRange()
        }
        if (readyState == 0) {
            throw NoSuchElementException()
        }
        val range = nextRange as IndexRange
        nextRange = null
        // Resetting to -1 makes the next hasNext or next compute the following range.
        readyState = -1
        return range
    }
}
