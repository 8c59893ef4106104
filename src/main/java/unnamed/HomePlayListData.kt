/*
 * Keeps the continue-watching items and three index fields behind the ListSelectorBase getters and
 * setters; each setter writes a field that a differently named getter reads, as paired below.
 */
package unnamed

import com.lorviro.base.entity.list.PlayListItemModel

/** The home screen's continue-watching row. */
class HomePlayListData(var playList: List<PlayListItemModel>) : ListSelectorBase(playList) {
    private var firstVisibleItemPosition = 0
    private var offset = 0
    private var preFocusedItemPosition = 0

    override fun getSize(): Int = firstVisibleItemPosition

    override fun getItems(): List<PlayListItemModel> = playList

    override fun getFocusIndex(): Int = offset

    override fun getSelectedIndex(): Int = preFocusedItemPosition

    /**
     * The value comes back from getSize, not getFocusIndex.
     */
    override fun setFocusIndex(value: Int) {
        firstVisibleItemPosition = value
    }

    /**
     * Read back by getFocusIndex.
     */
    override fun setSelectedIndex(value: Int) {
        offset = value
    }

    /**
     * Read back by getSelectedIndex.
     */
    override fun moveTo(value: Int) {
        preFocusedItemPosition = value
    }
}
