/*
 * Reads bytes from upstream's buffer without consuming them. read copies from its own peek
 * position into sink and advances only that position, after asking upstream to buffer more. It
 * remembers the buffer's head segment and that segment's offset, and fails once upstream has been
 * read in between.
 */
package unnamed

/** A source which peeks into a Source, and lets the underlying Source continue to be read in the future. */
class PeekingSource(private val upstream: BufferedByteSource) : ByteSource {
  private val buffer: SegmentBuffer = upstream.buffer()

  // Segment of the buffered source which is expected, as long as it hasn't changed.
  private var segment: BufferSegment? = buffer.head
  private var segmentPos = if (segment != null) segment!!.pos else -1

  // How much of the buffered source we've consumed (i.e. where we're currently peeking)
  private var position = 0L

  private var closed = false

  override fun read(sink: SegmentBuffer, byteCount: Long): Long {
    if (byteCount < 0L) {
      val message = MessageUtil.withValue(byteCount, "byteCount < 0: ")
      throw IllegalArgumentException(message.toString())
    }
    check(!closed) { "closed" }

    val expected = segment
    val actual = buffer.head

    // If the upstream segment has changed then we can no longer peek.
    check(expected == null || (expected === actual && segmentPos == actual!!.pos)) {
      "Peek source is invalid because upstream source was used"
    }

    // Shortcut. If we have zero bytes to read then we can skip the rest of the logic here.
    if (byteCount == 0L) return 0L

    // Requesting position + 1 makes upstream buffer at least one byte past what has been peeked; a
    // false answer means upstream is exhausted and is reported as -1.
    if (!upstream.request(position + 1)) return -1

    // If the buffer was empty when this source was created, the first segment to arrive becomes
    // the one checked from now on.
    if (segment == null && buffer.head != null) {
      segment = buffer.head
      segmentPos = segment!!.pos
    }

    // Copies at most what is buffered past position; for example, byteCount 100 with 40 bytes left
    // copies 40.
    val toCopy = minOf(byteCount, buffer.size - position)
    buffer.copyTo(position, sink, toCopy)
    position += toCopy
    return toCopy
  }

  override fun timeout(): IoTimeout = upstream.timeout()

  /**
   * Only this peek source is marked closed; upstream stays open.
   */
  override fun close() {
    closed = true
  }
}
