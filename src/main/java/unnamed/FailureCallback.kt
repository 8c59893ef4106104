package unnamed

/** Failure side of a request: gets the failed response (code, msg) and an optional extra value. */
typealias FailureCallback = (Any?, Any?) -> Any?
