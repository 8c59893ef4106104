package unnamed

import com.lorviro.base.entity.list.PlayListItemModel
import com.lorviro.tv.ui.main.MainActivity
import com.lorviro.tv.ui.main.dialog.PlayListMenuDialog

/**
 * Routes clicks on a nested list in MainActivity. i is the section position in the activity
 * adapter, and i2 is the child position within that section.
 */
class PlayListClickHandler(private val activity: MainActivity) : ChildViewClickListener, ItemMenuListener {

    override fun onItemClick(i: Int, i2: Int) {
        val item = activity.adapter?.getItem(i)
        // Clicks on rows that are not ListSelectorBase sections are ignored.
        if (item is ListSelectorBase) {
            ServerManager.openItem(
                activity,
                (item as? ListSelectorBase)?.items!![i2],
            )
        }
    }

    override fun onItemMenu(i: Int, i2: Int) {
        val item = activity.adapter?.getItem(i)
        if (item is PlayListSection) {
            // The menu callback gets a copy of the section's list, taken before the dialog opens.
            val list = ArrayList(item.playList)
            val playListItemModel = list[i2] as PlayListItemModel
            val dialog = PlayListMenuDialog(activity)
            dialog.playListItem = playListItemModel
            dialog.mCallback = ActionCallback(list, activity, 4)
            dialog.show()
        }
    }
}
