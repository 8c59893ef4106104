/*
 * A fixed-size byte block in a circular doubly linked list of buffers. Segments made by share read
 * the same array but are not owners, and only owners may be written into.
 */
package unnamed

internal class Segment(
    val data: ByteArray,
    var pos: Int,
    var limit: Int,
    var shared: Boolean,
    val owner: Boolean,
) {
    var next: Segment? = null
    var prev: Segment? = null

    constructor() : this(ByteArray(SIZE), 0, 0, false, true)

    fun pop(): Segment? {
        // Null when this was the only node, since its next points to itself.
        val next = next.takeIf { it != this }
        prev!!.next = this.next
        this.next!!.prev = prev
        this.next = null
        this.prev = null
        return next
    }

    fun push(segment: Segment) {
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
    }

    fun share(): Segment {
        shared = true
        return Segment(data, pos, limit, true, false)
    }

    /**
     * Moves `byteCount` bytes from this segment to `sink`.
     */
    fun writeTo(sink: Segment, byteCount: Int) {
        if (!sink.owner) throw IllegalStateException("only owner can write")

        // Example: with pos 8000, limit 8100 and 200 bytes to add, 8300 exceeds 8192. The 100 live
        // bytes move to 0..100, and the write then fills 100..300.
        if (sink.limit + byteCount > SIZE) {
            // We can't fit byteCount bytes at the sink's current position. Shift sink first.
            if (sink.shared) throw IllegalArgumentException()
            val size = sink.limit - sink.pos
            if (size + byteCount > SIZE) throw IllegalArgumentException()
            sink.data.copyInto(
                destination = sink.data,
                startIndex = sink.pos,
                endIndex = sink.limit,
                destinationOffset = 0,
            )
            sink.limit -= sink.pos
            sink.pos = 0
        }

        // The source range is bounded only by the array, so callers must keep byteCount within
        // limit - pos.
        data.copyInto(
            destination = sink.data,
            startIndex = pos,
            endIndex = pos + byteCount,
            destinationOffset = sink.limit,
        )

        sink.limit += byteCount
        pos += byteCount
    }

    companion object {
        /** The size of all segments in bytes. */
        const val SIZE = 8192
    }
}
