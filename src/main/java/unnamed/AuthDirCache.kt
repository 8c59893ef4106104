package unnamed

import com.lorviro.base.entity.play.AuthDirListModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The folders the server lets this app browse (server/getAppAuthorizedDir), fetched when the home
 * screen opens and kept for the subtitle and folder pickers.
 */
object AuthDirCache {
    @Volatile
    var dirs: AuthDirListModel? = null
        private set

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Fetches the list again in the background; a failed request keeps the previous list. */
    @JvmStatic
    fun refresh() {
        scope.launch {
            try {
                val response = NetworkHolder.api.getAuthorizedDirs()
                if (response.isSuccess()) dirs = response.data
            } catch (e: Exception) {
                // keep the cached list
            }
        }
    }
}
