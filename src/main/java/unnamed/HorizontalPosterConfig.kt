/*
 * One shared 16:9 poster configuration using the large placeholder drawables.
 */
package unnamed

import com.lorviro.tv.R

/** Landscape posters (16:9). */
object HorizontalPosterConfig {
    /**
     * JvmField exposes it to Java as a plain static field.
     */
    @JvmField
    val DEFAULT = PosterConfig(
        aspectRatio = 16.0 / 9.0,
        placeholderRes = R.drawable.placeholder_movies_large,
        folderPlaceholderRes = R.drawable.placeholder_folder_large,
        iptvPlaceholderRes = R.drawable.placeholder_iptv_large,
    )
}
