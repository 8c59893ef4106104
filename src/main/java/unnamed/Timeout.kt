package unnamed

/** okio's timeout, under the name the same-package code uses. */
typealias Timeout = okio.Timeout
