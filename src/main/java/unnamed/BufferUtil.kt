/*
 * Helpers over a circular chain of buffer segments: byte comparison across segment boundaries,
 * reading a line up to a known newline index, and matching buffered bytes against an Options trie.
 * Each helper walks the chain through next and reloads data, pos and limit whenever pos reaches
 * limit. selectFromOptions treats a return to the head segment as the end of the buffered data.
 */
package unnamed

internal val HEX_DIGITS = "0123456789abcdef".toByteArray(TextCharsets.DEFAULT)

/**
 * Follows next whenever pos reaches the current segment's limit, and the first mismatching byte
 * ends the loop with false.
 */
internal fun rangeEquals(segment: Segment, segmentPos: Int, bytes: ByteArray, bytesOffset: Int): Boolean {
    var result = true
    var segment = segment
    var pos = segmentPos
    var limit = segment.limit
    var data = segment.data

    var i = 1
    while (i < bytesOffset) {
        if (pos == limit) {
            segment = segment.next!!
            data = segment.data
            pos = segment.pos
            limit = segment.limit
        }
        if (data[pos] != bytes[i]) {
            result = false
            break
        }
        pos++
        i++
    }

    return result
}

/**
 * newline is the index of the line feed. A preceding carriage return is left out of the string,
 * and both bytes are skipped. Example: for the bytes a, b, CR, LF with newline 3, two bytes are
 * read and two are skipped.
 */
internal fun BufferSource.readUtf8Line(newline: Long): String {
    return when {
        newline > 0 && getByte(newline - 1) == '\r'.code.toByte() -> {
            readString(newline - 1, TextCharsets.DEFAULT).also {
                skip(2L)
            }
        }

        else -> {
            readString(newline, TextCharsets.DEFAULT).also {
                skip(1L)
            }
        }
    }
}

/**
 * Returns the matched option index, or -1 when nothing matches. It returns -2 when
 * donePartialResult is set and the buffered data ran out before a decision; an empty buffer
 * follows the same rule.
 */
internal fun BufferSource.selectFromOptions(options: Options, donePartialResult: Boolean): Int {
    val headSegment = this.head ?: return if (donePartialResult) -2 else -1

    var segment: Segment? = headSegment
    var data = headSegment.data
    var pos = headSegment.pos
    var limit = headSegment.limit

    val trie = options.trie
    var triePos = 0
    var result = -1

    scanTrie@ while (true) {
        val trieByte = trie[triePos++]
        // This value is the option chosen if matching stops at this node, with -1 meaning none.
        val selectChoiceWhenNoMatch = trie[triePos++]
        if (selectChoiceWhenNoMatch != -1) {
            result = selectChoiceWhenNoMatch
        }

        if (segment == null) {
            break@scanTrie
        }

        var selectChoiceWhenMatch = 0
        // A negative trieByte marks a scan node, and its magnitude is the number of bytes to scan.
        if (trieByte < 0) {
            // Scan-Knoten: eine feste Bytefolge muss vollständig passen.
            val rangeLimit = triePos + trieByte * -1
            while (true) {
                val b = data[pos++].toInt() and 0xff
                val scanByte = trie[triePos++]
                if (b != scanByte) return result
                val atEnd = triePos == rangeLimit
                if (pos == limit) {
                    segment = segment!!.next!!
                    pos = segment.pos
                    data = segment.data
                    limit = segment.limit
                    // Wrapping back to the head means every buffered byte has been consumed: in
                    // the middle of a scan this is a partial match, while at the end of a scan the
                    // next node's pointer is still read.
                    if (segment === headSegment) {
                        if (!atEnd) {
                            break@scanTrie
                        }
                        segment = null
                    }
                }
                if (atEnd) {
                    selectChoiceWhenMatch = trie[triePos]
                    break
                }
            }
        } else {
            // Select-Knoten: das aktuelle Byte unter trieByte Kandidaten suchen.
            val b = data[pos++].toInt() and 0xff
            // Candidate bytes run from triePos up to endIndex, and each candidate's child pointer
            // sits trieByte entries after it.
            val endIndex = triePos + trieByte
            while (true) {
                if (triePos == endIndex) {
                    return result
                }
                if (b == trie[triePos]) {
                    selectChoiceWhenMatch = trie[triePos + trieByte]
                    if (pos == limit) {
                        segment = segment!!.next!!
                        pos = segment.pos
                        data = segment.data
                        limit = segment.limit
                        if (segment === headSegment) {
                            segment = null
                        }
                    }
                    break
                }
                triePos++
            }
        }

        // A non-negative value is a finished option index; a negative value is the negated trie
        // offset of the next node.
        if (selectChoiceWhenMatch >= 0) {
            return selectChoiceWhenMatch
        }

        triePos = -selectChoiceWhenMatch
    }

    // The data ran out before the trie reached a decision.
    if (donePartialResult) {
        return -2
    }
    return result
}
