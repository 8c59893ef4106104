/*
 * Decompresses bytes from a buffered source and writes them straight into the tail segment of the
 * caller's buffer. read calls readInflated until it produces bytes, reaches the end of the stream,
 * or finds the compressed input cut short. readInflated gives the source's head segment to the
 * inflater and then skips from the source only the bytes the inflater took, so unread input stays
 * buffered for the next call.
 */
package unnamed

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

/**
 * A source that uses [Inflater] to decompress data read from another source.
 */
class InflaterSource
(
    private val source: RealBufferedSource,
    private val inflater: Inflater,
) : Source {
    // Bytes of the source's head segment given to the inflater and not yet skipped from the
    // source.
    private var pendingBytes: Int = 0
    private var closed = false

    @Throws(IOException::class)
    fun readInflated(
        sink: Buffer,
        byteCount: Long,
    ): Long {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }
        if (byteCount == 0L) return 0L

        try {
            // With byteCount 1000 and a tail already holding 8000 bytes, at most 192 bytes are
            // inflated in this call.
            val tail = sink.writableSegment(1)
            // Room left in the tail segment, which holds at most 8192 bytes.
            val toRead =
                minOf(
                    byteCount,
                    (8192 - tail.limit).toLong(),
                ).toInt()

            // Input is set only after the inflater has used up what it was given; until then it
            // keeps working on the earlier input.
            if (inflater.needsInput() && !source.exhausted()) {
                val head = source.bufferField.head!!
                pendingBytes = head.limit - head.pos
                val pendingBytes =
                    this.pendingBytes
                inflater.setInput(head.data, head.pos, pendingBytes)
            }

            val bytesInflated = inflater.inflate(tail.data, tail.limit, toRead)
            // Example: with 100 bytes given and 30 left unread, 70 are skipped from the source and
            // 30 stay pending.
            if (pendingBytes != 0) {
                val bytesRemaining = inflater.remaining
                val consumed = pendingBytes - bytesRemaining
                pendingBytes -= consumed
                source.skip(consumed.toLong())
            }

            if (bytesInflated > 0) {
                tail.limit += bytesInflated
                sink.size += bytesInflated.toLong()
                return bytesInflated.toLong()
            }
            if (tail.pos == tail.limit) {
                // We allocated a tail segment, but didn't end up needing it. Recycle!
                sink.head = tail.pop()
                SegmentPool.recycle(tail)
            }
            // Zero means no output this time, for example because more input is needed; read
            // decides whether to try again.
            return 0
        } catch (e: DataFormatException) {
            throw IOException(e)
        }
    }

    @Throws(IOException::class)
    override fun close() {
        if (closed) return
        // Frees the inflater before closing the upstream source; the closed flag makes a second
        // close do nothing.
        inflater.end()
        closed = true
        source.close()
    }

    @Throws(IOException::class)
    override fun read(
        sink: Buffer,
        byteCount: Long,
    ): Long {
        while (true) {
            var result = readInflated(sink, byteCount)
            if (result > 0) return result
            // A finished stream, or one that needs a preset dictionary, is reported as the end of
            // data with -1.
            if (inflater.finished() || inflater.needsDictionary()) return -1
            // Otherwise, while the source still has data, the loop feeds in more input and tries
            // again.
            if (source.exhausted()) throw EOFException("source exhausted prematurely")
        }
    }

    override fun timeout(): Timeout = source.source.timeout()
}
