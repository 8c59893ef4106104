package unnamed

/** Name the screens use for [AccessRejected]. */
typealias CancelResult = AccessRejected
