/*
 * Writes a segmented buffer to an output stream. Each pass checks the timeout, writes as much of
 * the head segment as is still requested, advances it and the buffer size, and recycles emptied
 * segments. flush and close pass straight through.
 */
package unnamed

import java.io.OutputStream

class OutputStreamSink(
  private val out: OutputStream,
  private val timeout: Timeout,
) : Sink {
  override fun write(source: Buffer, byteCount: Long) {
    AppUtils.checkBounds(source.size, 0, byteCount)
    var remaining = byteCount
    while (remaining > 0) {
      timeout.throwIfReached()
      val head = source.head!!
      val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
      out.write(head.data, head.pos, toCopy)
      head.pos += toCopy
      remaining -= toCopy
      source.size -= toCopy
      if (head.pos == head.limit) {
        source.head = head.pop()
        SegmentPool.recycle(head)
      }
    }
  }

  override fun flush() {
    out.flush()
  }

  override fun close() {
    out.close()
  }

  override fun timeout() = timeout

  override fun toString() = "sink($out)"
}
