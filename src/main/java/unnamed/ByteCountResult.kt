/*
 * Pairs a byte array with a count; toString prints the array contents.
 */
package unnamed

internal data class ByteCountResult constructor(
    val bytes: ByteArray,
    val count: Int
) {
    override fun toString(): String = "Result(bytes=" + bytes.contentToString() + ", count=" + count + ")"
}
