package unnamed

/** Name the screens use for [AccessPrompt]. */
typealias AccessCodeRetry = AccessPrompt
