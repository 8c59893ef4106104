package unnamed

/** What a list view shows: nothing yet, loading, an error, empty, or its content. */
enum class UiState { IDLE, LOADING, ERROR, EMPTY, CONTENT }
