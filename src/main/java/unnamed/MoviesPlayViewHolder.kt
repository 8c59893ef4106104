/*
 * Binds the movie item layout and, on construction, registers the adapter's click, focus and
 * long-click handlers for this holder's item view.
 */
package unnamed

import android.view.View

import com.lorviro.tv.databinding.ItemMoviesPlayBinding

class MoviesPlayViewHolder(adapter: MoviesPlayAdapter, itemView: View) : BaseViewHolder(itemView) {
    val binding: ItemMoviesPlayBinding = ItemMoviesPlayBinding.bind(itemView)

    init {
        adapter.bindItemClick(itemView, this)
        adapter.bindItemFocus(itemView, this)
        itemView.setOnLongClickListener(ItemLongClickListener(adapter, this, 0))
    }
}
