/*
 * Supplies one shared PosterConfig with medium-size placeholders for movie, folder and IPTV items.
 */
package unnamed

import com.lorviro.tv.R

/** Portrait posters (2:3). */
object VerticalPosterConfig {
    /**
     * JvmField makes this a static field, so Java code reads it without a getter.
     */
    @JvmField
    val DEFAULT = PosterConfig(
        aspectRatio = 2.0 / 3.0,
        placeholderRes = R.drawable.placeholder_movies_medium,
        folderPlaceholderRes = R.drawable.placeholder_folder_medium,
        iptvPlaceholderRes = R.drawable.placeholder_iptv_medium,
    )
}
