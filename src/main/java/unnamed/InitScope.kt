package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Scopes of the two start-up tasks of the main screen. */
object InitScope {
    @JvmField
    val first: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmField
    val second: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
