/*
 * Holds the bound views of one media library row: three poster slots, each pairing posters[i] with
 * reflections[i] and requests[i], with primaryViews and secondaryViews as aliases.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import com.lorviro.tv.databinding.ItemMainListItemMediaLibraryBinding

class MediaLibraryViewHolder(adapter: MediaLibraryAdapter, itemView: View) :
    BaseViewHolder(itemView) {

    val binding: ItemMainListItemMediaLibraryBinding = ItemMainListItemMediaLibraryBinding.bind(itemView)
    val posters: List<ImageView> = listOf(binding.ivMediaPoster1, binding.ivMediaPoster2, binding.ivMediaPoster3)
    val reflections: List<ImageView> = listOf(binding.ivReflection1, binding.ivReflection2, binding.ivReflection3)

    /** Same views as [posters]. */
    val primaryViews: List<ImageView> get() = posters

    /** Same views as [reflections]. */
    val secondaryViews: List<ImageView> get() = reflections

    /** The current poster load of each slot. */
    val requests: Array<PosterRequest?> = arrayOfNulls(3)

    /**
     * The properties above are set before this block runs, so the adapter sees a fully built
     * holder when it registers click and focus handling.
     */
    init {
        adapter.bindClick(itemView, this)
        adapter.bindFocus(itemView, this)
    }
}
