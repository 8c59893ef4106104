package unnamed

/** The old list screens' filter tags; see [FilterTagStore]. */
typealias FilterTagHelper = FilterTagStore
