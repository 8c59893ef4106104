/*
 * The list layout's poster settings live in one shared instance: a 2:3 width/height ratio and the
 * small placeholders. The three placeholder drawables are exposed again under height names.
 */
package unnamed

import com.lorviro.tv.R

/** Small posters of the list layout; the placeholders per item kind. */
class PosterSizeConfig private constructor() : PosterConfig(
    aspectRatio = 2.0 / 3.0,
    placeholderRes = R.drawable.placeholder_movies_small,
    folderPlaceholderRes = R.drawable.placeholder_folder_small,
    iptvPlaceholderRes = R.drawable.placeholder_iptv_small,
) {
    /**
     * Each of these getters returns a drawable resource id taken from the parent class, not a
     * size.
     */
    val directoryHeight: Int get() = folderPlaceholderRes
    val liveChannelHeight: Int get() = iptvPlaceholderRes
    val defaultHeight: Int get() = placeholderRes

    companion object {
        @JvmField
        val instance = PosterSizeConfig()

        /**
         * DEFAULT is the same object as instance, typed as the base config.
         */
        @JvmField
        val DEFAULT: PosterConfig = instance
    }
}
