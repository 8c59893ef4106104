package unnamed

/** Favorite and watched flags of one item, as sent by the detail page's operate bar. */
data class FavoriteAndWatchDto(
    val guid: String?,
    val isFavorite: Boolean,
    val isWatched: Boolean,
)
