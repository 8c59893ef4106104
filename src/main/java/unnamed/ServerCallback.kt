package unnamed

/** Action of a server dialog button (retry, remove); the argument is unused (null). */
typealias ServerCallback = (Any?) -> Unit

/** Runs the callback, as the dialogs call it. */
fun ServerCallback.data(value: Any?) = invoke(value)
