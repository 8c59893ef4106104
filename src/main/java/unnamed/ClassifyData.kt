/*
 * Holds the classify row's list and three integers for ListSelectorBase; each getter returns the
 * value stored by a different setter, so getSize reports whatever setFocusIndex last stored.
 */
package unnamed

/** The home screen's classify row (genre tiles). */
class ClassifyData(var list: List<Any>) : ListSelectorBase(list) {
    /**
     * All three values start at zero and change only through the setters below.
     */
    private var firstVisibleItemPosition = 0
    private var offset = 0
    private var preFocusedItemPosition = 0

    override fun getSize(): Int = firstVisibleItemPosition

    override fun getItems(): List<Any> = list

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
}
