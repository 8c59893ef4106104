package unnamed

/** How the posters of a directory card are arranged: side by side, or stacked. */
enum class Orientation {
    HORIZONTAL,
    VERTICAL,
}
