package unnamed

import com.lorviro.tv.modules.list.folder.FolderListActivity

/** The old folder list's actions: 0 retry loading, 1 an item was clicked (opens it). */
class FolderActionCallback(private val activity: FolderListActivity, private val type: Int) : () -> Any?, (Any?) -> Any? {
    override fun invoke(): Any? {
        if (type == 0) activity.loadData()
        return Unit
    }

    override fun invoke(item: Any?): Any? {
        if (type == 0) activity.loadData() else MediaNavigator.openDetail(activity, item)
        return Unit
    }
}
