package unnamed

/** What the end of a list tile shows: text only (detached from the image) or text and image. */
enum class TrailingMode { TEXT, MULTIPLE }
