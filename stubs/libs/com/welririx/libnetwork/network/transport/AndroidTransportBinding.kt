// Stand-in for the maker's native network binding, which can't be had: the transport types and
// conversions the native transport's Kotlin side in this package names unqualified, shaped from
// those calls (only the members called). Nothing here reaches a native library; the native entry
// point is TrimNetwork.executeStream (stubs/libs/com/lorviro/network), which reports the native
// transport unavailable. The app's requests go through OkHttp (AndroidNetworkGate).
package com.welririx.libnetwork.network.transport

import com.lorviro.network.TrimHeader
import com.lorviro.network.TrimHttpVersion
import com.lorviro.network.TrimMethod
import com.lorviro.network.TrimRequest
import okhttp3.RequestBody
import okio.Buffer

enum class AndroidTransportMethod { GET, HEAD, POST, PUT, DELETE, PATCH, OPTIONS, TRACE, CONNECT }

enum class AndroidTransportProtocol { UNKNOWN, HTTP_09, HTTP_10, HTTP_11, HTTP_2, HTTP_3 }

data class AndroidTransportHeader(val name: String, val value: String)

data class AndroidTransportRedirects(
    val followRedirects: Boolean = true,
    val maxRedirects: Int = 20,
    val followSslRedirects: Boolean = true,
)

data class AndroidTransportRedirectHop(
    val statusCode: Int,
    val fromUrl: String,
    val toUrl: String,
    val fromMethod: AndroidTransportMethod,
    val toMethod: AndroidTransportMethod,
    val bodyPreserved: Boolean,
)

/** Only named as an optional request field (always null here); no caller shows its members. */
class AndroidTransportConnectOverride

data class AndroidTransportLocalDnsCandidates(val host: String, val addresses: List<String>)

interface AndroidNetworkTransport {
    fun newCall(request: AndroidTransportRequest): AndroidNetworkCall
}

enum class AndroidRequestBodyKind { NONE, BYTES }

class AndroidRequestBodySnapshot(
    val kind: AndroidRequestBodyKind,
    val bytes: ByteArray?,
    val contentType: String?,
)

/** Copies a request body into bytes; a duplex or one-shot body can't be copied. */
object AndroidRequestBodyClassifier {
    fun snapshot(body: RequestBody?): AndroidRequestBodySnapshot {
        if (body == null) return AndroidRequestBodySnapshot(AndroidRequestBodyKind.NONE, null, null)
        if (body.isDuplex() || body.isOneShot()) {
            throw UnsupportedAndroidRequestBodyException("duplex or one-shot request body")
        }
        val buffer = Buffer()
        body.writeTo(buffer)
        return AndroidRequestBodySnapshot(AndroidRequestBodyKind.BYTES, buffer.readByteArray(), body.contentType()?.toString())
    }
}

internal fun AndroidTransportRequest.toTrimRequest(): TrimRequest = TrimRequest(
    method = TrimMethod.valueOf(method.name),
    url = url,
    headers = headers.map { TrimHeader(it.name, it.value) },
    body = body,
)

internal fun TrimHttpVersion.toAndroidTransportProtocol(): AndroidTransportProtocol =
    AndroidTransportProtocol.valueOf(name)

internal fun httpReasonPhrase(statusCode: Int): String = when (statusCode) {
    200 -> "OK"
    201 -> "Created"
    204 -> "No Content"
    206 -> "Partial Content"
    301 -> "Moved Permanently"
    302 -> "Found"
    304 -> "Not Modified"
    307 -> "Temporary Redirect"
    308 -> "Permanent Redirect"
    400 -> "Bad Request"
    401 -> "Unauthorized"
    403 -> "Forbidden"
    404 -> "Not Found"
    500 -> "Internal Server Error"
    502 -> "Bad Gateway"
    503 -> "Service Unavailable"
    else -> ""
}
