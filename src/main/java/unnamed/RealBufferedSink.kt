/*
 * Wraps a downstream sink with an in-memory buffer so that many small writes reach the sink in
 * larger chunks. Each write appends to the buffer and then calls emitCompleteSegments, which
 * forwards only the bytes in complete segments and leaves a partial tail buffered. Emit and flush
 * forward everything, and flush also flushes the sink. Every write, emit and flush throws
 * IllegalStateException once closed is set, while close writes out the remainder and closes the
 * sink.
 */
package unnamed

import java.io.IOException
import java.nio.ByteBuffer

class RealBufferedSink(
    @JvmField val sink: Sink
) : BufferedSink {

    /**
     * Set by close even when writing or closing fails, so a later close returns at once and later
     * writes throw.
     */
    @JvmField
    var closed: Boolean = false
    @JvmField
    val buffer: Buffer2

    init {
        @Suppress("LeakingThis")
        this.buffer = Buffer2()
    }

    /**
     * Both accessors return the same buffer, so bytes written straight into it reach the sink only
     * on the next emit, flush or close.
     */
    override fun getBuffer(): Buffer2 = buffer

    override fun buffer2(): Buffer2 = buffer

    override fun write(source: Buffer2, byteCount: Long) {
        if (closed) throw IllegalStateException("closed")
        buffer.write(source, byteCount)
        emitCompleteSegments()
    }

    override fun write2(byteString: ByteString): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.write2(byteString)
        return emitCompleteSegments()
    }

    override fun writeUtf8(string: String): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeUtf8(string)
        return emitCompleteSegments()
    }

    override fun write(source: ByteArray): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.write(source)
        return emitCompleteSegments()
    }

    override fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.write(source, offset, byteCount)
        return emitCompleteSegments()
    }

    /**
     * Returns the count the buffer reports as taken from the ByteBuffer, not the count passed on
     * to the sink.
     */
    override fun write(source: ByteBuffer): Int {
        if (closed) throw IllegalStateException("closed")
        val result = buffer.write(source)
        emitCompleteSegments()
        return result
    }

    /**
     * Reads up to 8192 bytes per pass straight into the buffer until the source returns -1,
     * emitting complete segments after each pass; a source yielding 8192, 8192, 3616 and then -1
     * returns 20000.
     */
    override fun readAll(source: Source): Long {
        var totalBytesRead = 0L
        while (true) {
            val readCount = source.read(buffer, 8192L)
            if (readCount == -1L) break
            totalBytesRead += readCount
            emitCompleteSegments()
        }
        return totalBytesRead
    }

    override fun writeByte(b: Int): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeByte(b)
        return emitCompleteSegments()
    }

    override fun writeShort(s: Int): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeShort(s)
        return emitCompleteSegments()
    }

    override fun writeInt(i: Int): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeInt(i)
        return emitCompleteSegments()
    }

    override fun writeDecimalLong(v: Long): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeDecimalLong(v)
        return emitCompleteSegments()
    }

    override fun writeHexadecimalLong(v: Long): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeHexadecimalLong(v)
        return emitCompleteSegments()
    }

    override fun emitCompleteSegments(): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        // Zero when the buffer holds only a partial segment, in which case the sink is not called
        // at all.
        val byteCount = buffer.completeSegmentByteCount()
        if (byteCount > 0L) sink.write(buffer, byteCount)
        return this
    }

    override fun emit(): BufferedSink {
        if (closed) throw IllegalStateException("closed")
        val byteCount = buffer.size
        if (byteCount > 0L) sink.write(buffer, byteCount)
        return this
    }

    @Throws(IOException::class)
    override fun flush() {
        if (closed) throw IllegalStateException("closed")
        if (buffer.size > 0L) {
            sink.write(buffer, buffer.size)
        }
        // Runs even when nothing was buffered, so flush always reaches the downstream sink.
        sink.flush()
    }

    override fun isOpen(): Boolean = !closed

    override fun timeout(): Timeout = sink.timeout()

    // Writes out any buffered bytes, then closes the sink; the first failure is rethrown.
    override fun close() {
        if (closed) return
        // Holds the first failure so that a failed write still lets the sink be closed before the
        // error is rethrown.
        var thrown: Throwable? = null
        try {
            if (buffer.size > 0L) {
                sink.write(buffer, buffer.size)
            }
        } catch (e: Throwable) {
            thrown = e
        }
        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        closed = true
        if (thrown != null) throw thrown
    }

    override fun toString(): String = "buffer($sink)"
}
