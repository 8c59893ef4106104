package unnamed

import android.view.View
import com.lorviro.base.entity.detail.VideoStream

/**
 * Item click of the app's lists. Lists report either the position (onItemClick / onItemClicked
 * with a position) or the holder with its item; an implementation overrides the form its list
 * uses.
 */
interface ItemClickListener {
    fun onItemClick(view: View?, position: Int) {}

    fun onItemClicked(view: View?, position: Int) = onItemClick(view, position)

    fun onItemClicked(focusView: View, itemViewHolder: ItemViewHolder, item: Any) {}

    /** Long press on the row at position (track lists report the holder as well). */
    fun onItemLongClick(view: View?, holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {}
}

/**
 * Builds the click handler of the given kind. Kind 20: a click in the version list of the movie
 * detail page selects that video stream.
 */
fun ItemClickListener(type: Int, target: Any?): ItemClickDispatcher = ItemClickDispatcher(type, target)

class ItemClickDispatcher(private val type: Int, private val target: Any?) : ItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        when (type) {
            20 -> {
                val fragment = target as MovieDetailFragment
                val stream = fragment.videoAdapter?.getItem(position) as? VideoStream ?: return
                fragment.selectedVideoPosition = position
                fragment.applyVideoStream(stream, false)
            }
        }
    }
}
