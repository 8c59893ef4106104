/*
 * Holds coroutine contexts by role: io, background and dispatcher are all Dispatchers.IO, and only
 * mainDispatcher is Dispatchers.Main.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the app uses by role. */
object DispatcherHolder {
    @JvmField
    val io: CoroutineContext = Dispatchers.IO

    @JvmField
    val background: CoroutineContext = Dispatchers.IO

    @JvmField
    val dispatcher: CoroutineContext = Dispatchers.IO

    @JvmField
    val mainDispatcher: CoroutineContext = Dispatchers.Main
}
