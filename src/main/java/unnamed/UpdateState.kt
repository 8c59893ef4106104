package unnamed

/** Progress of the app update. */
enum class UpdateState { IDLE, CHECKING, DOWNLOADING, DOWNLOADED, FAILED }
