package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Continuation-like: a context plus one resume that carries either success or failure.
 */
interface ResumableCallback<in T> {
  val context: CoroutineContext
  fun resumeWith(result: Result<T>)
}
