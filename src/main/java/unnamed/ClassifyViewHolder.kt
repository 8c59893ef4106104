/*
 * Wraps a classify list item view with its binding and registers the adapter's click and focus
 * handling once, when constructed.
 */
package unnamed

import android.view.View
import com.lorviro.tv.databinding.ItemMainItemClassifyBinding

class ClassifyViewHolder(adapter: ClassifyAdapter, itemView: View) : BaseViewHolder(itemView) {
    val binding = ItemMainItemClassifyBinding.bind(itemView)

    init {
        adapter.bindItemClick(itemView, this)
        adapter.bindItemFocus(itemView, this)
    }
}
