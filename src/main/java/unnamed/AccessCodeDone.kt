package unnamed

/** Name the screens use for [AccessRejected]. */
typealias AccessCodeDone = AccessRejected
