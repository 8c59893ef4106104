package unnamed

/** okio's sink, under the name the same-package code uses. */
typealias Sink = okio.Sink
