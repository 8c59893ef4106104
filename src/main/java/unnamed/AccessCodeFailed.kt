package unnamed

/** Name the screens use for [AccessFailure]. */
typealias AccessCodeFailed = AccessFailure
