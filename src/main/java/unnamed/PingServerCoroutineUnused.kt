/*
 * Moved out of PingServerCoroutine.kt: pingServerCoroutine, a top-level suspend fun nothing calls
 * (nor in the first commit), over FnConnectService members the tree does not have. Kept out of the
 * build (see the README).
 */
package unnamed

import com.lorviro.tv.bean.VideoServerModel

/**
 * Emits exactly one value to flow. That value is the found result, or notFound when nothing
 * answers or any exception is thrown.
 */
suspend fun pingServerCoroutine(
    owner: FnConnectService,
    guid: String,
    forceRefresh: Boolean,
    flow: MutableFlow<FnConnectPingResult?>,
    model: VideoServerModel,
) {
    try {
        val result = owner.logger.pingFastest(owner.scopeContext, guid, forceRefresh)
        AppLogger.debug(owner.logTag, "ping 最快的一个地址" + result)
        if (result == null) {
            flow.emit(FnConnectPingResult.notFound)
        } else {
            // Owner state is updated only when a result exists, so a notFound keeps the earlier
            // model and result.
            owner.serverModel = model
            owner.pingResult = result
            // An HTTPS address that is not a plain IP may fail certificate checks
            if (!model.ignoreCert && result.isHttps) {
                // certError is set only when certificate checks are not ignored, the result is
                // HTTPS, the model is not HTTPS, and the host fails the IP check.
                val isHttps = model.isHttps
                if (!isHttps) {
                    val host = result.getHost() ?: ""
                    val isIp = Ipv4Check.isIpAddress(host)
                    if (!isIp) {
                        result.certError = true
                    }
                }
            }
            flow.emit(result)
        }
    } catch (e: Exception) {
        flow.emit(FnConnectPingResult.notFound)
    }
}

