/*
 * Runs a suspend request through RequestManager's client and wraps the result in the app's
 * BaseResponse, passing it to onSuccess or onError. Private aliases and extensions map the names
 * the function uses onto RequestManager members. Any non-cancellation failure becomes a response
 * with code -1.
 */
package unnamed

import com.lorviro.base.network.BaseResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.welririx.libnetwork.network.BaseResponse as NetworkResponse

internal suspend fun requestCoroutine(
    onError: (BaseResponse<*>, Any?) -> Unit,
    onSuccess: (BaseResponse<Any>) -> Unit,
    enableMultipleDnsLogicResponse: Boolean,
    request: suspend () -> NetworkResponse<*>?
) {
    try {
        // Either one missing reports -1 and then runs the not-initialized hook.
        if (null == HttpManager.httpUtil || null == HttpManager.api) {
            onError(BaseResponse(-1, "httpUtil or api is not init", null), null)
            HttpManager.disposableManager?.invoke()
            return
        }
        // A null result gives null code, msg and data, and fails the isSuccess check, so onError
        // runs.
        val originResp = HttpManager.httpUtil!!.requestResponse { request() }
        val baseResp: BaseResponse<Any> =
            BaseResponse(originResp?.code, originResp?.msg, originResp?.data)
        if (originResp?.isSuccess == true) {
            onSuccess(baseResp)
        } else {
            onError(baseResp, null)
            // Runs after onError and receives the flag together with the response code.
            HttpManager.handleAuthInvalid(enableMultipleDnsLogicResponse, baseResp.code)
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the coroutine is not reported as an error.
        throw e
    } catch (e: Exception) {
        // Any other exception becomes code -1 with the exception's message. A null message skips the
        // certificate check.
        val baseResp: BaseResponse<*> = BaseResponse(-1, e.message, null)
        if (baseResp.msg != null && baseResp.msg!!.contains(
                "java.security.cert.CertPathValidatorException",
                ignoreCase = false
            )
        ) {
            // When a handler is set, it runs on Main instead of onError, so onError is not called
            // in that case.
            if (null != HttpManager.errorHandler) {
                withContext(Dispatchers.Main) {
                    HttpManager.errorHandler?.handleError()
                }
            } else {
                onError(baseResp, null)
            }
        } else {
            onError(baseResp, null)
        }
    }
}

/** The request layer of this tree under the name the coroutine calls. */
private typealias HttpManager = RequestManager

/** The hook run when no client or API is set. */
private val RequestManager.disposableManager: (() -> Unit)? get() = onNotInitialized

/** The main-thread handler of certificate failures. */
private val RequestManager.errorHandler: (() -> Unit)? get() = certErrorHandler

private fun (() -> Unit).handleError() = invoke()

private fun RequestManager.handleAuthInvalid(handled: Boolean, code: Int?) = handleErrorCode(handled, code)
