/*
 * Wraps a media album and its rows for a ListSelectorBase caller, keeping three position counters
 * that overridden accessors read and write in pairs.
 */
package unnamed

import com.lorviro.base.entity.list.MediaAlbumModel

data class MediaLibraryListItem(
    val mediaLibrary: MediaAlbumModel,
    val list: List<Any>,
    private var firstVisibleItemPosition: Int = 0,
    private var offset: Int = 0,
    private var preFocusedItemPosition: Int = 0,
) : ListSelectorBase(list) {

    /**
     * getSize and setFocusIndex share firstVisibleItemPosition, getFocusIndex and setSelectedIndex
     * share offset, and getSelectedIndex and moveTo share preFocusedItemPosition.
     */
    override fun getSize() = firstVisibleItemPosition

    override fun getItems() = list

    override fun getFocusIndex() = offset

    override fun getSelectedIndex() = preFocusedItemPosition

    override fun setFocusIndex(index: Int) {
        firstVisibleItemPosition = index
    }

    override fun setSelectedIndex(index: Int) {
        offset = index
    }

    override fun moveTo(index: Int) {
        preFocusedItemPosition = index
    }
}
