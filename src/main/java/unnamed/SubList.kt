/*
 * Presents a window of another ListBase from offset up to endIndex, checking the range once at
 * construction and shifting each read by offset.
 */
package unnamed

import java.util.RandomAccess

class SubList(
    val list: ListBase,
    val offset: Int,
    endIndex: Int
) : ListBase(0), RandomAccess {
    init {
        ColorResolver.checkRange(offset, endIndex, list.size)
    }

    override val size: Int = endIndex - offset

    override fun get(index: Int): Any? {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException(MessageText.build(index, size, "index: ", ", size: "))
        }
        return list[offset + index]
    }
}
