/*
 * Each segment holds up to 8192 bytes, and the readable bytes run from pos up to limit. Segments
 * link through next and prev into a ring. unlink and push take a segment out of the ring or put
 * one in. share makes a second segment that reads the same array. writeTo moves bytes from this
 * segment's readable range into the end of another segment.
 */
package unnamed

class ByteSegment {
    var next: ByteSegment? = null
    var prev: ByteSegment? = null
    val data: ByteArray
    var pos: Int = 0
    var limit: Int = 0
    /**
     * This is set once another segment views the same array; a shared sink cannot be compacted in
     * writeTo.
     */
    var shared: Boolean = false
    /**
     * Only owner segments accept writes; writeTo throws on any other sink.
     */
    val owner: Boolean

    constructor() {
        data = ByteArray(8192)
        owner = true
        shared = false
    }

    constructor(data: ByteArray, pos: Int, limit: Int, shared: Boolean, owner: Boolean) {
        this.data = data
        this.pos = pos
        this.limit = limit
        this.shared = shared
        this.owner = owner
    }

    /**
     * Returns the next segment, or null when this was the only node in the ring (next == this);
     * prev and next must both be set.
     */
    public final fun unlink(): ByteSegment? {
        var segment: ByteSegment? = null
        if (next != this) {
            segment = next
        }
        val thiz = prev!!
        thiz.next = next
        val segment2 = next!!
        segment2.prev = prev
        next = null
        prev = null
        return segment
    }

    /**
     * Inserts segment directly after this one; this must already be linked, since next is
     * dereferenced.
     */
    public final fun push(segment: ByteSegment) {
        segment.prev = this
        segment.next = next
        val thiz = next!!
        thiz.prev = segment
        next = segment
    }

    /**
     * The copy reads the same bytes over the same pos..limit range but is not an owner, so it can
     * never be written into.
     */
    public final fun share(): ByteSegment {
        shared = true
        return ByteSegment(data, pos, limit, true, false)
    }

    public final fun writeTo(sink: ByteSegment, byteCount: Int) {
        val owner = sink.owner
        val data = sink.data
        if (!owner) {
            throw IllegalStateException("only owner can write")
        }
        var i = sink.limit
        val i2 = byteCount + i
        // For example, with sink pos=500, limit=8000 and byteCount=300, i2 is 8300, so the unread
        // 7500 bytes move to 0. The new bytes then land at 7500..7800. With pos=100 instead, 8200
        // exceeds 8192 and the call throws.
        if (i2 > 8192) {
            if (sink.shared) {
                throw IllegalArgumentException()
            }
            val pos = sink.pos
            if (i2 - pos > 8192) {
                throw IllegalArgumentException()
            }
            // Move the sink's unread bytes to the start to make room
            System.arraycopy(data, pos, data, 0, i - pos)
            i = sink.limit - sink.pos
            sink.limit = i
            sink.pos = 0
        }
        val limit = sink.limit
        val pos3 = this.pos
        System.arraycopy(this.data, pos3, data, limit, byteCount)
        sink.limit += byteCount
        this.pos += byteCount
    }
}
