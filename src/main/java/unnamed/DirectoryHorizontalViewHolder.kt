/*
 * Holds a horizontal directory item. It binds its view once at construction and reports an
 * aspectRatio of 2.0 / 3.0, about 0.667, to the base holder.
 */
package unnamed

import android.view.View
import com.lorviro.tv.databinding.ItemDirectoryHorizontalBinding
import com.lorviro.tv.ui.main.adapter.MoviesHorizontalAdapter

/**
 * 文件夹水平适配器ViewHolder
 */
class DirectoryHorizontalViewHolder(
    adapterImpl: MoviesHorizontalAdapter,
    itemView: View,
) : AdapterViewHolder(adapterImpl, itemView) {

    val binding = ItemDirectoryHorizontalBinding.bind(itemView)

    val containerImageView by lazy { binding.root }

    override fun getAspectRatio(): Double = 2.0 / 3.0
}
