package unnamed

/** A callback without arguments (key-down hooks, reload clicks). */
typealias CoroutineJob = () -> Any?
