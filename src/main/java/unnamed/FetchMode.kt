package unnamed

/** Whether a session fetches the requested data first or downloads the whole task. */
enum class FetchMode {
    FETCH_FIRST,
    WHOLE_TASK,
}
