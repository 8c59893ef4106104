package unnamed

/** The three buttons of a movie list's filter bar. */
enum class MenuType {
    FILTER,
    SORT,
    LAYOUT,
}
