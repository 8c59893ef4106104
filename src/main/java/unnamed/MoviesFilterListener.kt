package unnamed

/** Listens to the filter bar and the filter tags of a MoviesListView; see [MoviesListController]. */
typealias MoviesFilterListener = MoviesListController
