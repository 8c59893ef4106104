package unnamed

import com.lorviro.tv.R

/**
 * How a movie adapter draws its posters: the poster's width/height ratio, the placeholders per
 * item kind, and whether badges are laid out right to left.
 */
open class PosterConfig(
    val aspectRatio: Double,
    val placeholderRes: Int,
    val folderPlaceholderRes: Int = R.drawable.placeholder_folder_medium,
    val iptvPlaceholderRes: Int = R.drawable.placeholder_iptv_medium,
    val isReversed: Boolean = false,
)
