/*
 * A suspend function object that does one of two jobs, picked by mode. Mode 0 turns the stored
 * network priority and an address list model into a flow of connection attempts. It returns
 * whatever FlowTerminal.firstMatching yields for that flow, or null when there are no addresses.
 * Mode 1 runs an HTTP call through RequestManager, lets the registered mapper rewrite the message,
 * and sends the result to the success or error callback. It routes certificate failures to a
 * main-thread task when a handler exists.
 */
package unnamed

import com.lorviro.base.entity.config.FnConnectAddressListModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.bean.FnNetPriority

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

    constructor(
        source: FnP2pConnector,
        model: FnConnectAddressListModel,
        target: String,
        useHttps: Boolean,
    ) {
        this.mode = 0
        this.source = source
        this.model = model
        this.target = target
        this.useHttps = useHttps
    }

    constructor(
        source: (BaseResponse<*>, Any?) -> Any?,
        model: (BaseResponse<*>) -> Any?,
        useHttps: Boolean,
        target: suspend () -> Any?,
    ) {
        this.mode = 1
        this.source = source
        this.model = model
        this.useHttps = useHttps
        this.target = target
    }

    /**
     * The argument is ignored, and mode alone chooses the branch.
     */
    override suspend fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> connect()
            else -> request()
        }
    }

    private suspend fun connect(): Any? {
        val p2pConnector = source as FnP2pConnector
        val connector = model as FnConnectAddressListModel
        val useCase = target as String
        // The stored ordinal is matched against PUB_NET and FN, and any other value, including an
        // unknown one, falls back to SPEED.
        val netPriority = NetSettings.store.netPriority
        val priority = if (netPriority == FnNetPriority.PUB_NET.ordinal) {
            FnNetPriority.PUB_NET
        } else if (netPriority == FnNetPriority.FN.ordinal) {
            FnNetPriority.FN
        } else {
            FnNetPriority.SPEED
        }
        // IPv4 entries come before IPv6 entries in the combined list.
        val addresses = connector.ipv4 + connector.ipv6
        val publicIpv4 = connector.publicIpv4
        val publicIpv6 = connector.publicIpv6
        val fn = connector.fn
        // A missing port config or port gives an empty string, so port is never null.
        val httpPort = connector.port?.httpPort?.toString() ?: ""
        val httpsPort = connector.port?.httpsPort?.toString() ?: ""
        val port = if (useHttps) httpsPort else httpPort
        // The flow is skipped only when all four address sources are empty, and then connect
        // returns null without trying anything.
        val flow = if (addresses.isEmpty() && publicIpv4.isEmpty() && publicIpv6.isEmpty() && fn.isEmpty()) {
            null
        } else {
            CollectWrapper(
                ConnectFlowBlock(
                    priority, p2pConnector, addresses, port, useHttps, useCase, publicIpv4, publicIpv6, fn, null
                )
            )
        }
        if (flow == null) {
            return null
        }
        return FlowTerminal.firstMatching(flow, ConnectResultPredicate(2, null))
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun request() {
        val onError = source as (BaseResponse<*>, Any?) -> Any?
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
        } catch (e: Exception) {
            // Any exception becomes code -1 carrying the exception's message.
            val errorResponse = BaseResponse<Any>(-1, e.message, null)
            val errorMsg = errorResponse.msg
            // Only a message that names CertPathValidatorException, with a handler registered,
            // goes to the main-thread task, and in that case onError is not called. A null message
            // or a missing handler reaches onError as usual.
            if (errorMsg == null || !TextExt.hasText(errorMsg, "java.security.cert.CertPathValidatorException", false)) {
                onError(errorResponse, null)
            } else if (RequestManager.certErrorHandler == null) {
                onError(errorResponse, null)
            } else {
                // Certificate failures are handed to the main thread when a handler is registered.
                ContextSwitch.runIn(MainDispatcherHolder.dispatcher, CertErrorTask(2, null, 2))
            }
        }
    }
}
