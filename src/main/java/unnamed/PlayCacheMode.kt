package unnamed

/** Play cache implementations. */
enum class PlayCacheMode {
    NONE,
    FN_MOV,
    FN_CACHE,
}
