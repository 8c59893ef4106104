package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Background tasks run once a screen is up. Task 2 (home screen): refresh the cached server info
 * (GET server/info), which the player settings read later.
 */
object StartupTasks {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun run(arg: Any?, task: Int) {
        when (task) {
            2 -> scope.launch {
                try {
                    val response = NetworkHolder.api.getServerInfo()
                    if (response.isSuccess() && response.data != null) AppContext.serverInfo = response.data
                } catch (e: Exception) {
                    // keep the cached value
                }
            }
            else -> Unit
        }
    }
}
