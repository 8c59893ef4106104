package unnamed

/** The favorites page of one media type, under the name the favorites screen uses. */
typealias FavoriteTypeFragment = FavoriteListFragment
