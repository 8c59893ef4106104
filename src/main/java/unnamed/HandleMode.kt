package unnamed

/** Which side of a list tile holds its handle image; RIGHT drops the leading image. */
enum class HandleMode { LEFT, RIGHT }
