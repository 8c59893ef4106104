package unnamed

/**
 * A source that "peeks" into another source's buffer without consuming it.
 * This allows reading from a BufferedSource without removing the data from the underlying source.
 *
 * @param upstream The BufferedSource to peek into
 */
class PeekSource(val upstream: BufferedSource2) : Source {
    var closed = false
    /**
     * Offset into buffer of the next byte to copy. The buffer itself is never consumed, only read
     * at this offset.
     */
    var pos = 0L

    /**
     * [upstream]'s buffer, read from without being consumed.
     */
    val buffer: Buffer2 = upstream.buffer()

    /**
     * The segment expected at the head of [buffer], or null while upstream has nothing buffered.
     */
    var expectedSegment: ByteSegment? = buffer.head

    /**
     * The position in [expectedSegment] expected at the head of [buffer], or -1 if there is no
     * segment.
     */
    var expectedPos: Int = buffer.head?.pos ?: -1

    override fun read(sink: Buffer2, byteCount: Long): Long {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }

        // Fail if upstream was read since the peek started tracking its head.
        val expectedSegment = expectedSegment
        // Reading upstream advances the head's pos or replaces the head segment, which would shift
        // every byte under pos.
        if (expectedSegment != null &&
            (expectedSegment !== buffer.head || expectedPos != buffer.head!!.pos)
        ) {
            throw IllegalStateException("Peek source is invalid because upstream source was used")
        }

        // Return -1 if we're exhausted. Otherwise, pull more data from upstream.
        if (byteCount == 0L) return 0L
        // Asks upstream to hold at least one byte past pos. False means no byte remains, so this
        // is end of stream.
        if (!upstream.request(pos + 1)) return -1L

        // Start tracking the head once upstream has buffered data.
        if (this.expectedSegment == null && buffer.head != null) {
            this.expectedSegment = buffer.head
            this.expectedPos = buffer.head!!.pos
        }

        // Copy bytes from the prefetch buffer.
        val toCopy = minOf(byteCount, buffer.size - pos)
        buffer.copyTo(pos, sink, toCopy)
        pos += toCopy
        return toCopy
    }

    override fun timeout(): Timeout = upstream.timeout()

    override fun close() {
        closed = true
    }
}
