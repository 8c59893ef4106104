/*
 * Suspends to run the given suspending block and returns once it completes.
 */
package unnamed

suspend fun invokeDelegate(delegate: suspend () -> Unit): Unit {
    return delegate()
}
