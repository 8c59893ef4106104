package unnamed

/** A callback without arguments. */
typealias ZeroArgFunction = () -> Any?

/** A callback with one argument. */
typealias OneArgFunction = (Any?) -> Any?

/** A callback with one argument. */
typealias UnaryFunction = (Any?) -> Any?
