/*
 * Runs one server request off the main thread and hands the result or the failure back on it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

object HttpRequest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** showLoading is accepted for callers that ask for a loading indicator; the player shows its own. */
    @JvmStatic
    fun <T> launch(
        request: suspend () -> T,
        onFailure: (Throwable) -> Unit,
        onSuccess: (T) -> Unit,
        showLoading: Boolean,
    ): Job = scope.launch {
        val result = try {
            Result.success(withContext(Dispatchers.IO) { request() })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.fold(onSuccess, onFailure)
    }
}
