package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** Dispatchers of the two start-up tasks of the main screen. */
object InitDispatcher {
    @JvmField
    val first: CoroutineContext = Dispatchers.IO

    @JvmField
    val second: CoroutineContext = Dispatchers.IO
}
