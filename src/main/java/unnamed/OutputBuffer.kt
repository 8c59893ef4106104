/*
 * Collects bytes in a fixed buffer and passes each full or flushed batch to writer, together with
 * the offset of the batch's first byte, then moves offset past that batch.
 */
package unnamed

import kotlin.math.min

class OutputBuffer(
    size: Int,
    offset: Long,
    val writer: Function3Callback,
) {
    /**
     * A size below 1 becomes 1, so every copy step moves at least one byte.
     */
    val buffer = ByteArray(if (size < 1) 1 else size)
    var pending: Int = 0
    var offset: Long = offset

    fun write(source: ByteArray, length: Int) {
        require(length >= 0 && length <= source.size)
        var sourcePos = 0
        while (sourcePos < length) {
            // Example with a 4-byte buffer holding 3 pending bytes and a 6-byte write: 1 byte
            // fills the buffer and is flushed, then 4 bytes are flushed, and 1 byte stays pending.
            val copyCount = min(length - sourcePos, buffer.size - pending)
            source.copyInto(
                destination = buffer,
                destinationOffset = pending,
                startIndex = sourcePos,
                endIndex = sourcePos + copyCount,
            )
            pending += copyCount
            sourcePos += copyCount
            if (pending == buffer.size) {
                flush()
            }
        }
    }

    fun flush() {
        // An empty buffer calls nothing and leaves offset unchanged.
        if (pending <= 0) {
            return
        }
        writer.invoke(offset, buffer, pending)
        offset += pending
        pending = 0
    }
}
