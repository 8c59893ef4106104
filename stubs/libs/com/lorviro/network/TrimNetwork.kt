// Stand-in for the maker's native network binding (the uniffi-style Kotlin face of its Rust
// "trim-network" library), which can't be had: no served package carries it and its native library
// can't load here. Only the members the native transport's Kotlin side
// (com.welririx.libnetwork.network.transport) calls, shaped from those calls. The one native entry
// point, executeStream, reports that the native transport is unavailable through the Failure
// result its caller already turns into TrimNetworkException (an IOException); it carries no HTTP.
package com.lorviro.network

import java.io.IOException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean

enum class TrimMethod { GET, HEAD, POST, PUT, DELETE, PATCH, OPTIONS, TRACE, CONNECT }

enum class TrimHttpVersion { UNKNOWN, HTTP_09, HTTP_10, HTTP_11, HTTP_2, HTTP_3 }

data class TrimHeader(val name: String, val value: String)

/** What the Kotlin side hands the native call (built by AndroidTransportRequest.toTrimRequest). */
class TrimRequest(
    val method: TrimMethod,
    val url: String,
    val headers: List<TrimHeader>,
    val body: ByteArray?,
)

data class TrimLocalDnsCandidates(val host: String, val addresses: List<String>)

data class TrimRedirectHop(
    val statusCode: Int,
    val fromUrl: String,
    val toUrl: String,
    val fromMethod: TrimMethod,
    val toMethod: TrimMethod,
    val bodyPreserved: Boolean,
)

class TrimStreamResponse(
    val statusCode: Int,
    val headers: List<TrimHeader>,
    val body: InputStream,
    val finalUrl: String,
    val redirects: List<TrimRedirectHop>,
    val httpVersion: TrimHttpVersion,
    val remoteAddress: String,
    val certDecision: Int,
    val certReason: Int,
)

sealed class TrimStreamResult {
    class Success(val response: TrimStreamResponse) : TrimStreamResult()

    class Failure(val error: String) : TrimStreamResult()
}

class TrimNetworkException(val error: String) : IOException(error)

class TrimCancellationToken {
    private val cancelled = AtomicBoolean(false)

    fun cancel() {
        cancelled.set(true)
    }

    fun isCancelled(): Boolean = cancelled.get()
}

object TrimNetwork {
    fun newCancellationToken(): TrimCancellationToken = TrimCancellationToken()

    /** Native entry point: the native library is absent, so every call ends in Failure. */
    fun executeStream(
        request: TrimRequest,
        cancellation: TrimCancellationToken,
        callback: (TrimStreamResult) -> Unit,
    ) {
        callback(
            TrimStreamResult.Failure(
                "native network transport unavailable (trim-network library not in this build): " +
                    "${request.method} ${request.url}",
            ),
        )
    }
}
