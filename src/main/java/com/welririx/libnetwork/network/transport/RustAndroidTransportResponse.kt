/*
 * Adapts a native stream response to the transport response interface. Status, headers, redirect
 * history and certificate results are copied once at construction, while the body stays a live
 * stream. Closing closes the body and then invokes the call's cancel callback, which runs even if
 * closing the body throws.
 */
package com.welririx.libnetwork.network.transport

import com.lorviro.network.TrimStreamResponse
import java.io.InputStream

internal class RustAndroidTransportResponse(
    private val response: TrimStreamResponse,
    originalMethod: AndroidTransportMethod,
    private val cancel: () -> Unit,
) : AndroidTransportResponse {
    override val statusCode: Int = response.statusCode.toInt()
    /**
     * The reason phrase is derived from the status code, not read from the response.
     */
    override val message: String = httpReasonPhrase(statusCode)
    override val headers: List<AndroidTransportHeader> = response.headers.map {
        AndroidTransportHeader(name = it.name, value = it.value)
    }
    override val bodyStream: InputStream = response.body
    override val requestUrl: String = response.finalUrl

    // A redirect may have changed the method; the target method of the last hop wins.
    override val requestMethod: AndroidTransportMethod =
        response.redirects.lastOrNull()?.toMethod?.name?.let { AndroidTransportMethod.valueOf(it) }
            ?: originalMethod
    override val protocol: AndroidTransportProtocol = response.httpVersion.toAndroidTransportProtocol()
    override val remoteAddress: String = response.remoteAddress
    /**
     * Certificate decision and reason pass through as numeric codes, unconverted.
     */
    override val certDecision: Int = response.certDecision.toInt()
    override val certReason: Int = response.certReason.toInt()
    override val redirects: List<AndroidTransportRedirectHop> = response.redirects.map {
        AndroidTransportRedirectHop(
            statusCode = it.statusCode.toInt(),
            fromUrl = it.fromUrl,
            toUrl = it.toUrl,
            fromMethod = AndroidTransportMethod.valueOf(it.fromMethod.name),
            toMethod = AndroidTransportMethod.valueOf(it.toMethod.name),
            bodyPreserved = it.bodyPreserved,
        )
    }

    override fun close() {
        try {
            response.body.close()
        } finally {
            cancel()
        }
    }
}
