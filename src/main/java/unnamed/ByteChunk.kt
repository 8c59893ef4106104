/*
 * A byte array at a file offset; end() returns the exclusive end offset.
 */
package unnamed

class ByteChunk(val offset: Long, val bytes: ByteArray) {
    fun end(): Long {
        val length = bytes.size.toLong()
        return offset + length
    }
}
