package unnamed

import android.view.View
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.ui.detail.activity.PersonDetailActivity
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter

/**
 * Item click of the credit lists on the person page (kind 23): opens the clicked item's detail
 * page.
 */
class AdapterItemClickListener(
    private val activity: PersonDetailActivity,
    private val adapter: BaseMoviesAdapter,
    private val kind: Int,
) : ItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        val item = adapter.getItem(position) as? MediaItemList ?: return
        MediaNavigator.open(activity, item.type, item.guid, "")
    }
}
