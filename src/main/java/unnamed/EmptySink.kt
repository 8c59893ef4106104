/*
 * Discards written data by skipping byteCount bytes from the source, so callers' buffers still
 * drain.
 */
package unnamed

import okio.Buffer
import unnamed.Sink
import unnamed.Timeout

/** Sink que descarta toda entrada */
class EmptySink : Sink {
    override fun write(source: Buffer, byteCount: Long)  { source.skip(byteCount) }
    override fun flush()   {}
    override fun timeout() = Timeout.NONE
    override fun close()   {}
}
