package unnamed

/** The player's name for the cache schedule profiles. */
typealias FnCacheProfile = ScheduleProfile
