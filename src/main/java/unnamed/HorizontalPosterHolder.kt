package unnamed

import android.view.View
import com.lorviro.tv.databinding.ItemDirectoryHorizontalBinding
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter

/** A folder card of the horizontal poster row: a collage of up to four posters of the folder's items. */
class HorizontalPosterHolder(adapter: BaseMoviesAdapter, itemView: View) : MediaItemViewHolder(adapter, itemView) {
    val binding: ItemDirectoryHorizontalBinding = ItemDirectoryHorizontalBinding.bind(itemView)
}
