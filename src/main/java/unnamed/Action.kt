/*
 * A no-argument action whose result, if any, callers may ignore.
 */
package unnamed

typealias Action = () -> Any?
