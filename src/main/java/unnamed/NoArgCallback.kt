package unnamed

/** A callback without arguments that returns a value. */
typealias NoArgCallback = () -> Any?
