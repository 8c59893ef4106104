package unnamed

import android.content.Context
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import com.lorviro.base.entity.list.MediaItemList

/** Grid helpers of the list and detail pages. */
object GridLayoutUtils {
    /** Zooms the focused card of the grid (leanback zoom index), optionally dimming the others. */
    @JvmStatic
    fun configure(adapter: ItemBridgeAdapter, zoomIndex: Int, useDimmer: Boolean) =
        FocusHighlightHelper.setupBrowseItemFocusHighlight(adapter, zoomIndex, useDimmer)

    @JvmStatic
    fun setupGridLayout(adapter: ItemBridgeAdapter, zoomIndex: Int, useDimmer: Boolean) =
        configure(adapter, zoomIndex, useDimmer)

    /** Opens the page of a list item (detail page, folder or person). */
    @JvmStatic
    fun openItem(context: Context, item: MediaItemList) =
        MediaNavigator.open(context, item.type, item.guid, item.title)
}
