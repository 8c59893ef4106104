package unnamed

import android.app.Activity
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import com.lorviro.base.entity.list.MediaItemList

/**
 * Adapter of the old movie list's grid (modules.list.movieList): a click opens the item's page,
 * as on the person page's strips.
 */
class MoviesBridgeAdapter(private val activity: Activity, items: ObjectAdapter) : ItemBridgeAdapter(items) {

    override fun onBind(viewHolder: ViewHolder) {
        viewHolder.itemView.setOnClickListener {
            (viewHolder.item as? MediaItemList)?.let { MediaNavigator.open(activity, it.type, it.guid, it.title) }
        }
    }
}
