package unnamed

/** A callback without arguments. */
typealias ZeroArgFunction = () -> Any?
