package unnamed

import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.bean.VideoServerModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs server requests of the list screens off the main thread and reports back on it.
 *
 * A request is a suspend block returning a BaseResponse. onSuccess gets the response's data as a
 * (data) -> Unit callback; onFail gets (response, error) as a (response, error) -> Unit callback.
 * A response that is not successful counts as a failure; an exception becomes code -1.
 */
object CoroutineDispatchers {
    @JvmField
    val background: CoroutineDispatcher = Dispatchers.IO

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun request(request: suspend () -> Any?, onFail: Any?, onSuccess: Any?): Job = scope.launch {
        val result = try {
            Result.success(request())
        } catch (e: Exception) {
            Result.failure(e)
        }
        withContext(Dispatchers.Main) {
            val response = result.getOrNull() as? BaseResponse<Any?>
            if (response != null && response.isSuccess()) {
                (onSuccess as? Function1<Any?, Any?>)?.invoke(response.data)
            } else {
                val failed = response ?: BaseResponse<Any?>(-1, result.exceptionOrNull()?.message, null)
                (onFail as? Function2<Any?, Any?, Any?>)?.invoke(failed, result.exceptionOrNull())
                    ?: (onFail as? Function1<Any?, Any?>)?.invoke(failed)
                NetworkClient.handleAuthInvalid(false, failed.code)
            }
        }
    }

    @JvmStatic
    fun launchRequest(request: suspend () -> Any?, onFail: Any?, onSuccess: Any?): Job = request(request, onFail, onSuccess)

    /** Starts a start-up task (a suspend block taking the scope) in [scope] on [dispatcher]. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun launch(block: Any?, scope: CoroutineScope, dispatcher: CoroutineContext): Job {
        val body = block as suspend CoroutineScope.() -> Any?
        return scope.launch(dispatcher) { body() }
    }

    /** The saved access code of a server, if any. */
    fun handleVideoServer(model: VideoServerModel): String? = LoginManager.instance.getAccessCodeFor(model)
}
