package unnamed

/** okio's source, under the name the same-package code uses. */
typealias Source = okio.Source
