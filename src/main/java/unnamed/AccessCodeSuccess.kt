package unnamed

/** Name the screens use for [AccessGranted]. */
typealias AccessCodeSuccess = AccessGranted
