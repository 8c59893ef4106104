package unnamed

import android.view.View
import com.lorviro.tv.databinding.ItemDirectoryHorizontalBinding
import com.lorviro.tv.ui.main.adapter.MoviesHorizontalAdapter

class MoviesDirectoryViewHolder(
    adapter: MoviesHorizontalAdapter?,
    itemView: View
) : MovieViewHolder(adapter, itemView) {

    val binding = ItemDirectoryHorizontalBinding.bind(itemView)
    /**
     * Lazy, so HolderLazyFactory runs only on the first access of clickHandler.
     */
    val clickHandler = lazy(HolderLazyFactory(12, this))

    /**
     * 2.0 / 3 is about 0.667, and it is recomputed on every read.
     */
    override fun getAspectRatio(): Double = 2.0 / 3

}
