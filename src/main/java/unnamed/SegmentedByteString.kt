/*
 * Presents several byte arrays as one ByteString without copying them, using directory to map a
 * logical position to a segment and to a start within its array. getByte, rangeEquals, startsWith,
 * digest and hashCode walk the segments in place. base64, hex, toString and toAsciiLowercase first
 * flatten into a single array and delegate to a plain ByteString. write hands the segment bytes to
 * a Buffer2 as shared segments, and serialization replaces the object with a flattened copy.
 */
package unnamed

import java.security.MessageDigest
import kotlin.math.min

/**
 * An array of byte arrays exposed as a single immutable value.
 *
 * The first half of [directory] holds the end offset (exclusive) of each segment within this
 * byte string; the second half holds, for each segment, the position in its byte array where
 * its data starts.
 */
internal class SegmentedByteString(
    @Transient
    @get:JvmName("segments")
    val segments: Array<ByteArray>,
    @Transient
    @get:JvmName("directory")
    val directory: IntArray
) : ByteString(EMPTY.data) {

    /**
     * Java serialization writes a flat ByteString in place of this object, since segments and
     * directory are transient.
     */
    private fun writeReplace(): Any = ByteString(flatten())

    override fun base64(): String = ByteString(flatten()).base64()
    override fun digest(algorithm: String): ByteString =
        ByteString(MessageDigest.getInstance(algorithm).run {
            var pos = 0
            // Feeds each segment's slice to the digest in order; each slice's length is this
            // segment's end offset minus the previous one.
            for (s in 0 until segments.size) {
                val segmentPos = directory[segments.size + s]
                val nextSegmentOffset = directory[s]
                update(
                    segments[s], segmentPos,
                    nextSegmentOffset - pos
                )
                pos = nextSegmentOffset
            }
            digest()
        })

    /**
     * The last cumulative end offset is the total length; for example, segments of 3 and 5 bytes
     * give directory [3, 8, ...] and size 8.
     */
    override fun size(): Int = directory[segments.size - 1]
    override fun hex(): String = ByteString(flatten()).hex()
    override fun toByteArray(): ByteArray = flatten()

    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            // Equal when the sizes match and every byte of other matches, compared segment by
            // segment through startsWith.
            other is ByteString -> other.size() == size() && startsWith(other, size())
            else -> false
        }
    }

    override fun getByte(pos: Int): Byte {
        checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1L)
        val segment = IndexSearch.binarySearchIndex(this, pos)
        // For example, with end offsets [3, 8] and starts [2, 0], pos 4 falls in segment 1 with
        // offset 3, so it reads segments[1][4 - 3 + 0], which is segments[1][1].
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val segmentPos = directory[segments.size + segment]
        return segments[segment][pos - segmentOffset + segmentPos]
    }

    override fun rangeEquals(
        offset: Int,
        otherOffset: Int,
        byteCount: Int,
        other: ByteArray
    ): Boolean {
        // Out-of-range offsets or counts return false rather than throwing.
        if (offset < 0
            || offset > size() - byteCount
            || otherOffset < 0
            || otherOffset > other.size - byteCount
        ) {
            return false
        }

        val end = offset + byteCount
        var segIdx = IndexSearch.binarySearchIndex(this, offset)
        var pos = offset
        var otherPos = otherOffset
        while (pos < end) {
            val segmentOffset = if (segIdx == 0) 0 else directory[segIdx - 1]
            val segmentSize = directory[segIdx] - segmentOffset
            val segmentPos = directory[segments.size + segIdx]
            // Each step stops at the end of the current segment or of the range; for example,
            // offset 2 and byteCount 4 over segments of 3 and 5 bytes compare 1 byte, then 3.
            val stepSize = min(end, segmentOffset + segmentSize) - pos
            if (!arrayRangeEquals(
                    pos - segmentOffset + segmentPos,
                    otherPos,
                    stepSize,
                    segments[segIdx],
                    other
                )
            ) {
                return false
            }
            otherPos += stepSize
            pos += stepSize
            segIdx++
        }

        return true
    }

    override fun startsWith(prefix: ByteString, offset: Int): Boolean {
        // Here offset is the count of leading bytes to compare, and it cannot exceed this string's
        // size.
        if (size() - offset < 0) return false

        var segIdx = IndexSearch.binarySearchIndex(this, 0)
        // position within this byte string
        var pos = 0
        // position within the other byte string
        var otherPos = 0
        while (pos < offset) {
            val segmentOffset = if (segIdx == 0) 0 else directory[segIdx - 1]
            val segmentSize = directory[segIdx] - segmentOffset
            val segmentPos = directory[segments.size + segIdx]
            val stepSize = min(offset, segmentOffset + segmentSize) - pos
            if (!prefix.rangeEquals(
                    otherPos,
                    pos - segmentOffset + segmentPos,
                    stepSize,
                    segments[segIdx]
                )
            ) {
                return false
            }
            otherPos += stepSize
            pos += stepSize
            segIdx++
        }

        return true
    }

    // The computed value is cached in the inherited hash field
    override fun hashCode(): Int {
        // A stored 0 means the hash is not yet computed, so content that hashes to 0 is recomputed
        // on every call.
        val result = hash
        if (result != 0) return result
        var h = 1
        var pos = 0
        segments.forEachIndexed { s, bytes ->
            val segmentPos = directory[segments.size + s]
            val segmentOffset = directory[s]
            val segmentSize = segmentOffset - pos
            for (i in segmentPos until segmentPos + segmentSize) {
                // Applies the same 31-based formula over the bytes in order as it would over the
                // flattened array, so segmentation does not change the hash.
                h = (31 * h) + bytes[i].toInt()
            }
            pos = segmentOffset
        }
        hash = h
        return h
    }

    override fun toAsciiLowercase(): ByteString = ByteString(flatten()).toAsciiLowercase()
    override fun write(offset: Int, buffer: Buffer2) {
        var segIdx = IndexSearch.binarySearchIndex(this, 0)
        // position within this byte string
        var pos = 0
        while (pos < offset) {
            val segmentOffset = if (segIdx == 0) 0 else directory[segIdx - 1]
            val segmentSize = directory[segIdx] - segmentOffset
            val segmentPos = directory[segments.size + segIdx]
            val stepSize = min(offset, segmentOffset + segmentSize) - pos
            val startAt = pos - segmentOffset + segmentPos
            // The segment points into segments[segIdx] with isShared true and owner false, so the
            // bytes are not copied into the buffer.
            val segment = ByteSegment(
                segments[segIdx],
                startAt,
                startAt + stepSize,
                isShared = true,
                owner = false
            )
            val head = buffer.head
            // An empty buffer gets a one-element circular list; otherwise the segment is pushed
            // from head.prev, the list's last segment.
            if (head == null) {
                segment.prev = segment
                segment.next = segment
                buffer.head = segment
            } else {
                head.prev!!.push(segment)
            }
            pos += stepSize
            segIdx += 1
        }
        buffer.size += offset
    }

    /**
     * Copies each segment's slice into one array of size() bytes; every method above that flattens
     * allocates a new copy this way.
     */
    fun flatten(): ByteArray {
        val result = ByteArray(size())
        var resultPos = 0
        var segmentOffset = 0
        segments.forEachIndexed { s, bytes ->
            val segmentPos = directory[segments.size + s]
            val nextSegmentOffset = directory[s]
            val segmentSize = nextSegmentOffset - segmentOffset
            bytes.copyInto(result, resultPos, segmentPos, segmentPos + segmentSize)
            resultPos += segmentSize
            segmentOffset = nextSegmentOffset
        }
        return result
    }

    override fun toString(): String = ByteString(flatten()).toString()
}
