/*
 * Holds a directory item's view binding and a lazily created SwitchedAction value, and gives a
 * fixed aspect ratio of 2/3.
 */
package unnamed

import android.view.View
import com.lorviro.tv.databinding.ItemDirectoryBinding
import com.lorviro.tv.ui.main.adapter.movies.MoviesVerticalAdapter

class DirectoryViewHolder(adapter: MoviesVerticalAdapter, itemView: View) : MediaItemViewHolder(adapter, itemView) {

    val binding: ItemDirectoryBinding = ItemDirectoryBinding.bind(itemView)

    val lazyLayout by AppUtils.createUnsafeLazy(SwitchedAction(20, this))

    fun getAspectRatio(): Double = 0.6666666666666666
}
