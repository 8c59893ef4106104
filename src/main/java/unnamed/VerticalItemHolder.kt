package unnamed

import android.view.View
import com.lorviro.tv.databinding.ItemDirectoryBinding
import com.lorviro.tv.ui.main.adapter.MoviesViewAdapter
import com.lorviro.tv.widgets.NiceImageView

/**
 * A folder card of the vertical poster list: up to four posters of the folder's items in a
 * collage ([clickHandler] lists the four image slots in order).
 */
class VerticalItemHolder(adapter: MoviesViewAdapter, itemView: View) : MovieViewHolder(adapter, itemView) {
    val binding: ItemDirectoryBinding = ItemDirectoryBinding.bind(itemView)

    val clickHandler: List<NiceImageView> =
        listOf(binding.mediaPoster1, binding.mediaPoster2, binding.mediaPoster3, binding.mediaPoster4)

    /** Portrait posters, 2:3. */
    override fun getAspectRatio(): Double = 2.0 / 3
}
