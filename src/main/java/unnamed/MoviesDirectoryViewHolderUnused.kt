/*
 * The first commit's versions of members of MoviesDirectoryViewHolder that the build does not hold
 * as they were (clickHandler, aspectRatio), kept out of the build (see the README): the built
 * MoviesDirectoryViewHolder has its own clickHandler, aspectRatio; they need names that exist
 * nowhere here, or that the tree's classes lack or hide: HolderLazyFactory. It keeps the class's
 * first-commit name.
 */
package unnamed

import android.view.View
import com.lorviro.tv.databinding.ItemDirectoryHorizontalBinding
import com.lorviro.tv.ui.main.adapter.MoviesHorizontalAdapter

class MoviesDirectoryViewHolder(
    adapter: MoviesHorizontalAdapter?,
    itemView: View
) : MovieViewHolder(adapter, itemView) {
    /**
     * Lazy, so HolderLazyFactory runs only on the first access of clickHandler.
     */
    val clickHandler = lazy(HolderLazyFactory(12, this))

    /**
     * 2.0 / 3 is about 0.667, and it is recomputed on every read.
     */
    override val aspectRatio: Double
        get() = 2.0 / 3
}
