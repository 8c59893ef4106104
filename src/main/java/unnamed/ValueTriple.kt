package unnamed

/** Three values travelling together (the stdlib Triple). */
typealias ValueTriple = Triple<Any?, Any?, Any?>
