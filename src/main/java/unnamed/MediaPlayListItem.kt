/*
 * Holds a list together with its first visible position, scroll offset and previously focused
 * position, all readable and writable through the overridden accessors of ListSelectorBase. Equality
 * and hashing cover all four fields, so two holders with equal lists and the same three numbers
 * are interchangeable. Because every setter changes a field that hashCode reads, an instance's
 * hash moves whenever it is updated, and it must not be changed while it sits as a key in a hashed
 * collection.
 */
package unnamed

class MediaPlayListItem(
    // Items shown in the list
    @JvmField var list: List<*>
) : ListSelectorBase(list) {
    // Position of the first visible item in the list.
    @JvmField var firstVisibleItemPosition: Int = 0

    // Scroll offset stored with the first visible position.
    @JvmField var offset: Int = 0

    // The previously focused item position in the list.
    @JvmField var preFocusedItemPosition: Int = 0

    fun getFirstVisibleItemPosition(): Int {
        return firstVisibleItemPosition
    }

    fun getList(): List<*> {
        return list
    }

    fun getOffset(): Int {
        return offset
    }

    fun getPreFocusedItemPosition(): Int {
        return preFocusedItemPosition
    }

    fun setFirstVisibleItemPosition(firstVisibleItemPosition: Int) {
        this.firstVisibleItemPosition = firstVisibleItemPosition
    }

    // The row-state accessors of ListSelectorBase, on the same three positions.
    override fun getSize(): Int = firstVisibleItemPosition

    override fun getItems(): List<*> = list

    override fun getFocusIndex(): Int = offset

    override fun getSelectedIndex(): Int = preFocusedItemPosition

    override fun setFocusIndex(value: Int) {
        firstVisibleItemPosition = value
    }

    override fun setSelectedIndex(value: Int) {
        offset = value
    }

    override fun moveTo(value: Int) {
        preFocusedItemPosition = value
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another MediaPlayListItem can be equal, so a different ListSelectorBase subtype with
        // the same fields never matches.
        if (other !is MediaPlayListItem) return false

        // The list is compared with its own equals, which for standard lists means element by
        // element.
        if (list != other.list) return false
        if (firstVisibleItemPosition != other.firstVisibleItemPosition) return false
        if (offset != other.offset) return false
        return preFocusedItemPosition == other.preFocusedItemPosition
    }

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun setPreFocusedItemPosition(preFocusedItemPosition: Int) {
        this.preFocusedItemPosition = preFocusedItemPosition
    }

    public override fun hashCode(): Int {
        // Uses the usual multiply-by-31 fold: a list hash of 1 with positions 2, 3 and 4 gives
        // ((1*31+2)*31+3)*31+4 = 31810.
        var result = list.hashCode()
        result = 31 * result + firstVisibleItemPosition
        result = 31 * result + offset
        result = 31 * result + preFocusedItemPosition
        return result
    }

    public override fun toString(): String {
        return "MediaPlayListItem(list=" + list + ", firstVisibleItemPosition=" + firstVisibleItemPosition + ", offset=" + offset + ", preFocusedItemPosition=" + preFocusedItemPosition + ")"
    }
}
