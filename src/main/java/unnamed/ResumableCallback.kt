package unnamed

import kotlin.coroutines.Continuation

/**
 * Continuation: a context plus one resume that carries either success or failure.
 */
typealias ResumableCallback = Continuation<Any?>
