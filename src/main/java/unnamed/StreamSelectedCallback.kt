package unnamed

/** Receives the stream chosen in a stream picker dialog. */
typealias StreamSelectedCallback = (Any?) -> Unit
