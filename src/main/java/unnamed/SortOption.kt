package unnamed

/** The sort of a favorites list; see [SortParams]. */
typealias SortOption = SortParams
