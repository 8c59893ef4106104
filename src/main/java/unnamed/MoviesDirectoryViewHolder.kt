package unnamed

import android.view.View
import com.lorviro.tv.databinding.ItemDirectoryHorizontalBinding
import com.lorviro.tv.ui.main.adapter.MoviesHorizontalAdapter
import com.lorviro.tv.widgets.NiceImageView

class MoviesDirectoryViewHolder(
    adapter: MoviesHorizontalAdapter,
    itemView: View
) : MovieViewHolder(adapter, itemView) {

    val binding = ItemDirectoryHorizontalBinding.bind(itemView)
    /**
     * Lazy, so the four poster slots are collected only on the first access of clickHandler.
     */
    val clickHandler: List<NiceImageView> by lazy {
        listOf(binding.mediaPoster1, binding.mediaPoster2, binding.mediaPoster3, binding.mediaPoster4)
    }

    /**
     * 2.0 / 3 is about 0.667, and it is recomputed on every read.
     */
    override fun getAspectRatio(): Double = 2.0 / 3

}
