package unnamed

import android.view.View
import com.lorviro.tv.ui.main.adapter.MoviesViewAdapter

/**
 * A poster card of the old home grids: type 0 landscape (16:9), 1 the load-more card, 2
 * portrait (2:3).
 */
class MovieGridViewHolder(adapter: MoviesViewAdapter, itemView: View, val type: Int) : MovieViewHolder(adapter, itemView) {
    override fun getAspectRatio(): Double = if (type == 0) 16.0 / 9 else 2.0 / 3
}
