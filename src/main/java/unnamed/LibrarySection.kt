package unnamed

/** A row of recent items of one library on the home list. */
typealias LibrarySection = MediaLibraryListItem
