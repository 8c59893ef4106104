package unnamed

/** The continue-watching row of the home list. */
typealias PlayListSection = HomePlayListData
