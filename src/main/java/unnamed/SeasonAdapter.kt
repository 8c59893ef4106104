package unnamed

import android.content.Intent
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.modules.detail.season.SeasonDetailActivity

/**
 * Adapter of the season strip: a click on another season opens that season's page in place of
 * this one.
 */
class SeasonAdapter(private val activity: SeasonDetailActivity, items: ObjectAdapter) : ItemBridgeAdapter(items) {

    override fun onBind(viewHolder: ViewHolder) {
        viewHolder.itemView.setOnClickListener {
            val season = viewHolder.item as? MediaItemList ?: return@setOnClickListener
            if (season.guid == activity.guid) return@setOnClickListener
            activity.startActivity(
                Intent(activity, SeasonDetailActivity::class.java)
                    .putExtra("guid", season.guid)
                    .putExtra("type", season.type)
            )
            activity.finish()
        }
    }
}
