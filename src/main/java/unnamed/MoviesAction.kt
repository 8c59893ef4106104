package unnamed

/** Actions of a media list's filter bar. */
enum class MoviesAction { FILTER, SORT, LAYOUT }
