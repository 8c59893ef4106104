package unnamed

/** Poster helpers of the movie adapters. */
object PosterSizes {
    /** Gap between resolution badges (4dp). */
    val tinyGap: Lazy<Int> = lazy { AppUtils.dpToPixels(4) }

    /** The placeholder drawable for an item kind under a poster config. */
    @JvmStatic
    fun getPosterSize(type: String?, config: PosterConfig): Int = when (type) {
        "Directory" -> config.folderPlaceholderRes
        "LiveChannel" -> config.iptvPlaceholderRes
        else -> config.placeholderRes
    }
}
