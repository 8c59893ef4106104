package unnamed

/** The player's name for the tab page adapter. */
typealias TabPagerAdapter = FragmentRemover
