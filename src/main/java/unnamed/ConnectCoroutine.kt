/*
 * A suspend function object (mode 1; the connection-attempt mode 0, which nothing constructs,
 * stands in the kept-out ConnectCoroutineUnused.kt).
 * Mode 1 runs an HTTP call through RequestManager, lets the registered mapper rewrite the message,
 * and sends the result to the success or error callback. It routes certificate failures to a
 * main-thread task when a handler exists.
 */
package unnamed

import com.lorviro.base.network.BaseResponse

class ConnectCoroutine : suspend (Any?) -> Any? {
    val mode: Int
    /**
     * These fields are Any? because their meaning depends on mode: connector, model and use-case
     * string in mode 0, and error callback, success callback and request block in mode 1.
     */
    val source: Any?
    val model: Any?
    val target: Any?
    val useHttps: Boolean
    /**
     * The error callback as given: a callback object may be a function of one and of two
     * arguments, and casting it back from [source] would take it for the one-argument form.
     */
    private val onError: (BaseResponse<*>, Any?) -> Any?

    constructor(
        source: (BaseResponse<*>, Any?) -> Any?,
        model: (BaseResponse<*>) -> Any?,
        useHttps: Boolean,
        target: suspend () -> Any?,
    ) {
        this.mode = 1
        this.source = source
        this.onError = source
        this.model = model
        this.useHttps = useHttps
        this.target = target
    }

    /**
     * The argument is ignored, and mode alone chooses the branch.
     */
    override suspend fun invoke(p1: Any?): Any? {
        return request()
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun request() {
        try {
            val httpUtil = RequestManager.httpUtil
            // If either is unset, no request is made: the error callback gets code -1, and the
            // onNotInitialized hook runs if one is registered.
            if (httpUtil == null || RequestManager.api == null) {
                onError(BaseResponse<Any>(-1, "httpUtil or api is not init", null), null)
                RequestManager.onNotInitialized?.invoke()
                return
            }
            val call = target as suspend () -> Any?
            val response = httpUtil.requestResponse { call() }
            val code = response?.code
            val mapperCode = response?.code
            var msg = response?.msg
            // The mapper can only replace the message, and a null from it keeps the original; the
            // code is never changed.
            val mapper = RequestManager.messageMapper
            if (mapper != null) {
                val mapped = mapper(mapperCode, msg)
                if (mapped != null) {
                    msg = mapped
                }
            }
            val result = BaseResponse(code, msg, response?.data)
            // Only a non-null response whose isSuccess is true reaches the success callback. A
            // null response goes to the error path with a null code and message, and
            // handleErrorCode then receives useHttps and that code.
            if (response != null && response.isSuccess()) {
                (model as (BaseResponse<*>) -> Any?).invoke(result)
                return
            }
            onError(result, null)
            RequestManager.handleErrorCode(useHttps, result.code)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception becomes code -1 carrying the exception's message.
            val errorResponse = BaseResponse<Any>(-1, e.message, null)
            val errorMsg = errorResponse.msg
            // Only a message that names CertPathValidatorException, with a handler registered,
            // goes to the main-thread task, and in that case onError is not called. A null message
            // or a missing handler reaches onError as usual.
            if (errorMsg == null || !errorMsg.contains("java.security.cert.CertPathValidatorException", false)) {
                onError(errorResponse, null)
            } else if (RequestManager.certErrorHandler == null) {
                onError(errorResponse, null)
            } else {
                // Certificate failures are handed to the main thread when a handler is registered.
                kotlinx.coroutines.withContext(MainDispatcherHolder.dispatcher) { RequestManager.certErrorHandler?.invoke() }
            }
        }
    }
}
