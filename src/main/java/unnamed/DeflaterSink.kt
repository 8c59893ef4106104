package unnamed

import java.io.IOException
import java.util.zip.Deflater

class DeflaterSink(sink: Buffer2, val deflater: Deflater) : Sink {
    var finished = false
    val sink: RealBufferedSink = AppGlobals.wrapBuffer(sink)

    fun deflate(syncFlush: Boolean) {
        val buffer: Buffer2 = sink.buffer
        while (true) {
            // The tail segment has at least one free byte, and the deflater writes into the 8192 -
            // limit bytes after its limit.
            val segment: Segment = buffer.writableSegment(1)

            // We must call the appropriate `deflate()` method based on the boolean flag `syncFlush`.
            val result: Int
            try {
                result = if (syncFlush) {
                    deflater.deflate(
                        segment.data,
                        segment.limit,
                        8192 - segment.limit,
                        Deflater.SYNC_FLUSH
                    )
                } else {
                    deflater.deflate(segment.data, segment.limit, 8192 - segment.limit)
                }
            } catch (e: NullPointerException) {
                // A Deflater that is already closed may throw an obscure NPE; report it as an IOException.
                throw IOException("Deflater already closed", e)
            }

            // A zero result repeats the loop until the deflater reports it needs input; only then
            // does this return.
            if (result > 0) {
                segment.limit += result
                buffer.size += result.toLong()
                sink.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                if (segment.pos == segment.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    buffer.head = segment.pop()
                    SegmentPool.recycle(segment)
                }
                // Reaching here means all input given by setInput has been consumed, so callers
                // may advance past or recycle those bytes.
                return
            }
        }
    }

    override fun close() {
        // Repeated close calls do nothing once finished is set.
        if (finished) return

        // Emit deflated data to the underlying sink. If this fails, we still need to close
        // the deflater and the sink; otherwise we risk leaking resources.
        var thrown: Throwable? = null
        try {
            deflater.finish()
            deflate(false)
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            // Only the first failure is rethrown; later ones are dropped.
            if (thrown == null) thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        // Set even after a failure, so a retried close never ends the deflater twice.
        finished = true

        if (thrown != null) throw thrown
    }

    @Throws(IOException::class)
    override fun flush() {
        // SYNC_FLUSH pushes out all pending compressed bytes before the sink is flushed.
        deflate(true)
        sink.flush()
    }

    override fun timeout(): Timeout {
        return sink.sink.timeout()
    }

    override fun toString(): String {
        return "DeflaterSink($sink)"
    }

    override fun write(source: Buffer2, byteCount: Long) {
        // byteCount must lie within 0..source.size.
        AppUtils.checkBounds(source.size, 0, byteCount)

        var remaining = byteCount
        while (remaining > 0L) {
            // Share bytes from the head segment of 'source' with the deflater.
            val head: Segment = source.head!!
            // At most the head segment's readable bytes per pass, e.g. remaining 10000 with 8192
            // readable deflates 8192 now.
            val toDeflate = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            deflater.setInput(head.data, head.pos, toDeflate)

            // Deflate those bytes into sink.
            deflate(false)

            // Mark those bytes as read.
            source.size -= toDeflate
            head.pos += toDeflate
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }

            remaining -= toDeflate
        }
    }
}
