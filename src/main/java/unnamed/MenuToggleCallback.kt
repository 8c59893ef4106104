package unnamed

import com.lorviro.base.entity.list.PlayListItemModel
import com.lorviro.tv.ui.main.dialog.PlayListMenuDialog

/**
 * A mark of a continue-watching item was changed (type 1 favorite, 0 watched): the item keeps
 * the new state and the menu closes.
 */
class MenuToggleCallback(
    private val item: PlayListItemModel,
    private val state: Boolean,
    private val dialog: PlayListMenuDialog,
    private val type: Int,
) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        if (type == 1) item.isFavorite = if (state) 1 else 0 else item.watched = if (state) 1 else 0
        dialog.dismiss()
        return Unit
    }
}
