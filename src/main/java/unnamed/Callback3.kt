/*
 * A one-argument callback; implementations cast the argument to the type they expect.
 */
package unnamed

typealias Callback3 = (Any?) -> Any?
