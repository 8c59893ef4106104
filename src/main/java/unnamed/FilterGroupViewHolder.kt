/*
 * Binds a filter-tag item view. When the adapter's ascending or selectedKey values are non-null,
 * it casts them to MoviesListController and registers them as child click and focus listeners.
 */
package unnamed

import android.view.View

import com.lorviro.tv.databinding.ItemFilterTagBinding

class FilterGroupViewHolder(
    adapter: FilterRowAdapter,
    viewItem: View
) : BaseViewHolder(viewItem) {

    val binding: ItemFilterTagBinding = ItemFilterTagBinding.bind(viewItem)

    init {
        (adapter.ascending as MoviesListController?)?.let {
            binding.root.setChildViewClickListener(it)
        }
        (adapter.selectedKey as MoviesListController?)?.let {
            binding.root.setChildViewFocusChangeListener(it)
        }
    }
}
