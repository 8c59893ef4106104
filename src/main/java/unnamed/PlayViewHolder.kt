/*
 * View holder for a movie play item. It binds its layout and sends click, focus and long-click
 * events back to the adapter.
 */
package unnamed

import android.view.View
import com.lorviro.tv.databinding.ItemMoviesPlayBinding

class PlayViewHolder(adapter: MoviesPlayAdapter, itemView: View) : ItemViewHolder(itemView) {

    val binding: ItemMoviesPlayBinding = ItemMoviesPlayBinding.bind(itemView)

    init {
        adapter.bindItemClick(itemView, this)
        adapter.bindItemFocus(itemView, this)
        itemView.setOnLongClickListener(ItemLongClickListener(adapter, this, 0))
    }
}
