/*
 * Holds a list and three ints whose names differ from the accessors that use them. getSize and
 * setFocusIndex share firstVisibleItemPosition, getFocusIndex and setSelectedIndex share offset,
 * and getSelectedIndex and moveTo share preFocusedItemPosition. Equality, hashing and toString
 * cover the list and all three ints.
 */
package unnamed

class MediaLibraryItem(var list: List<Any?>) : ListSelectorBase(list) {
    var firstVisibleItemPosition: Int = 0
    var offset: Int = 0
    var preFocusedItemPosition: Int = 0

    /**
     * A value set through setFocusIndex therefore comes back from getSize, not from getFocusIndex.
     */
    override fun getSize(): Int = firstVisibleItemPosition

    override fun getItems(): List<Any?> = list

    override fun getFocusIndex(): Int = offset

    override fun getSelectedIndex(): Int = preFocusedItemPosition

    override fun setFocusIndex(value: Int) {
        firstVisibleItemPosition = value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaLibraryItem) return false

        return (list == other.list) &&
                (firstVisibleItemPosition == other.firstVisibleItemPosition) &&
                (offset == other.offset) &&
                (preFocusedItemPosition == other.preFocusedItemPosition)
    }

    override fun setSelectedIndex(value: Int) {
        offset = value
    }

    override fun moveTo(value: Int) {
        preFocusedItemPosition = value
    }

    override fun hashCode(): Int {
        var result = list.hashCode()
        result = 31 * result + firstVisibleItemPosition
        result = 31 * result + offset
        result = 31 * result + preFocusedItemPosition
        return result
    }

    override fun toString(): String {
        return "MediaLibraryItem(list=$list, firstVisibleItemPosition=$firstVisibleItemPosition, offset=$offset, preFocusedItemPosition=$preFocusedItemPosition)"
    }
}
