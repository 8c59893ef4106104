package unnamed

import com.lorviro.base.entity.list.PlayListItemModel
import com.lorviro.tv.ui.main.dialog.PlayListMenuDialog

/**
 * A continue-watching menu request succeeded. 0 (restart): the item is played from the start.
 * 1 (remove): the item is dropped from the row and the menu closes.
 */
class MenuSuccessCallback(
    private val dialog: PlayListMenuDialog,
    private val item: PlayListItemModel,
    private val type: Int,
) : (Any?) -> Any? {
    override fun invoke(response: Any?): Any? {
        when (type) {
            0 -> PlayerLauncher.launch(dialog.context, item.guid, null, null, null)
            else -> {
                dialog.mCallback?.invoke(item)
                dialog.dismiss()
            }
        }
        return Unit
    }
}
