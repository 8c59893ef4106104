/*
 * Wraps a list row view, binding its ItemNasFileBinding once and letting the adapter attach click
 * and focus handling to the row.
 */
package unnamed

import android.view.View
import com.lorviro.tv.databinding.ItemNasFileBinding

class NasFileViewHolder(
    adapter: DetailAdapter,
    itemView: View,
) : BaseViewHolder(itemView) {
    val binding: ItemNasFileBinding = ItemNasFileBinding.bind(itemView)

    init {
        adapter.attachClickListener(itemView, this)
        adapter.attachFocusListener(itemView, this)
    }
}
