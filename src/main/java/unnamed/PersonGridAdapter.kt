package unnamed

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.modules.detail.personDetail.PersonDetailActivity

/**
 * Adapter of one credit strip of the person page (flag 0 actors, 1 directors, 2 screenplay): a
 * click opens the item's detail page.
 */
class PersonGridAdapter(
    private val activity: PersonDetailActivity,
    items: ObjectAdapter,
    val flag: Int,
) : ItemBridgeAdapter(items) {

    override fun onBind(viewHolder: ViewHolder) {
        viewHolder.itemView.setOnClickListener {
            (viewHolder.item as? MediaItemList)?.let { PersonDetailActivity.openMediaItem(activity, it) }
        }
    }
}
