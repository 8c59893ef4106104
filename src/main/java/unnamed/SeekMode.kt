package unnamed

/** What a cache task does on a miss after a seek. */
enum class SeekMode {
    FETCH_FIRST,
    PAUSE_AND_FETCH,
    WHOLE_TASK,
}
