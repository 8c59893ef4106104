/*
 * A byte range [start, end) of a cached resource; downloaded is how much of it is on disk.
 */
package unnamed

data class ByteRange(val start: Long, val end: Long, val downloaded: Long = end - start) {
    val endExclusive: Long get() = end
    val length: Long get() = end - start
}
