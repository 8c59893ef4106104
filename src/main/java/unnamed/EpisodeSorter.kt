package unnamed

import android.app.Activity
import com.lorviro.tv.db.entity.SortEntity
import com.lorviro.tv.widgets.play.dialog.PlayerSortDialog

/**
 * The sort dialog of the player's episode list: preset with the stored column and order, it hands
 * back a copy of the entity with the chosen column ("create_time" or "sort_title") and order.
 */
class EpisodeSorter {
    fun showDialog(activity: Activity, entity: SortEntity?, onSorted: (SortEntity?) -> Unit) {
        val dialog = PlayerSortDialog(activity, false, 2)
        dialog.sortField = entity?.sortBy
        dialog.sortOrder = entity?.sortType
        dialog.listener = PlayerSortListener { byTime, order ->
            val base = entity ?: SortEntity()
            onSorted(base.copy(sortBy = if (byTime) "create_time" else "sort_title", sortType = order))
        }
        dialog.show()
    }

    companion object {
        @JvmStatic
        fun createInstance(): EpisodeSorter = EpisodeSorter()
    }
}
