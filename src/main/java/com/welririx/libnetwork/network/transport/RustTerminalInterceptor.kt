/*
 * Ends an OkHttp interceptor chain by sending the request through the native transport instead of
 * OkHttp's own network stack. intercept snapshots the request body and builds a transport request
 * with headers, timeouts, redirect policy and optional local DNS candidates. It then checks for
 * cancellation and executes the call synchronously. The native response is wrapped back into an
 * OkHttp Response whose request reflects the final URL and method after redirects. If building
 * that Response fails, the native response is closed so its stream is released.
 */
package com.welririx.libnetwork.network.transport

import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RustTerminalInterceptor(
    private val dns: Dns? = null,
    private val followRedirects: Boolean = true,
    private val maxRedirects: Int = 20,
    private val trustAllCertificates: Boolean = false,
) : Interceptor {
    /**
     * These are the defaults for the public constructor; the internal constructor overwrites both
     * after delegating to it.
     */
    private var transport: AndroidNetworkTransport = RustAndroidNetworkTransport()
    private var isNativeProxyActive: () -> Boolean = AndroidNetworkGate::isNativeProxyActive

    internal constructor(
        dns: Dns?,
        transport: AndroidNetworkTransport,
        isNativeProxyActive: () -> Boolean,
        followRedirects: Boolean = true,
        maxRedirects: Int = 20,
        trustAllCertificates: Boolean = false,
    ) : this(dns, followRedirects, maxRedirects, trustAllCertificates) {
        this.transport = transport
        this.isNativeProxyActive = isNativeProxyActive
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val bodySnapshot = try {
            AndroidRequestBodyClassifier.snapshot(originalRequest.body)
        } catch (error: UnsupportedAndroidRequestBodyException) {
            // Rewraps the error with the entry point and request URL added to the message, and
            // keeps the original as the cause.
            throw UnsupportedAndroidRequestBodyException(
                "entry=RustTerminalInterceptor bodyKind=UNSUPPORTED url=${originalRequest.url}; ${error.message}",
                error,
            )
        }
        val transportRequest = chain.toTransportRequest(originalRequest, bodySnapshot)
        // This check comes after the DNS preflight, which can take up to 750 ms, so a call
        // cancelled in the meantime never starts a native request.
        if (chain.call().isCanceled()) {
            throw InterruptedIOException("cancelled before trim-network request")
        }
        val transportResponse = transport.newCall(transportRequest).execute()
        return try {
            transportResponse.toOkHttpResponse(originalRequest, chain)
        } catch (error: Throwable) {
            // Once execute has returned, this interceptor owns the response until the OkHttp
            // Response exists, so any failure must release it here.
            transportResponse.close()
            throw error
        }
    }

    private fun Interceptor.Chain.toTransportRequest(
        request: Request,
        bodySnapshot: AndroidRequestBodySnapshot,
    ): AndroidTransportRequest {
        // Header order and duplicates are kept exactly as OkHttp holds them.
        val headers = MutableList(request.headers.size) { index ->
            AndroidTransportHeader(name = request.headers.name(index), value = request.headers.value(index))
        }
        // The body's content type is added only when no Content-Type header exists in any letter
        // case, so an explicit header wins.
        if (bodySnapshot.contentType != null &&
            headers.none { it.name.equals("Content-Type", ignoreCase = true) }
        ) {
            headers += AndroidTransportHeader(name = "Content-Type", value = bodySnapshot.contentType)
        }
        // Taken before the DNS preflight so that the time it spends is subtracted from the connect
        // and call budgets below.
        val startedNanos = System.nanoTime()
        val connectTimeoutMillis = this.connectTimeoutMillis().toLong()
        // Converts the call timeout to milliseconds, rounding up. 1_500_000 ns gives 1 + 1 = 2 ms,
        // and 2_000_000 ns gives exactly 2 ms. Zero or negative means no timeout and maps to 0.
        val callTimeoutMillis = call().timeout().timeoutNanos().let { timeoutNanos ->
            if (timeoutNanos > 0L) {
                TimeUnit.NANOSECONDS.toMillis(timeoutNanos) +
                    if (timeoutNanos % 1_000_000L == 0L) 0L else 1L
            } else {
                0L
            }
        }
        // The local DNS preflight gets at most 750 ms and never more than a set connect or call timeout.
        val dnsBudgetMillis = minOf(
            750L,
            minOf(
                connectTimeoutMillis.takeIf { it > 0L } ?: Long.MAX_VALUE,
                callTimeoutMillis.takeIf { it > 0L } ?: Long.MAX_VALUE,
            ),
        )
        val localDnsCandidates = AndroidDnsLocalCandidates.forHostWithinBudget(
            dns = dns,
            host = request.url.host,
            isNativeProxyActive = isNativeProxyActive(),
            maxWaitMillis = dnsBudgetMillis,
            isCancelled = call()::isCanceled,
        )?.let { AndroidTransportLocalDnsCandidates(it.host, it.addresses) }
        // Only the connect and call timeouts are reduced by the preflight time; write and read
        // timeouts pass through as configured. A request without a body sends null rather than the
        // snapshot's bytes.
        return AndroidTransportRequest(
            method = AndroidTransportMethod.valueOf(request.method),
            url = request.url.toString(),
            headers = headers,
            body = bodySnapshot.bytes.takeUnless { bodySnapshot.kind == AndroidRequestBodyKind.NONE },
            timeouts = AndroidTransportTimeouts(
                connectMs = AndroidDnsPreflightBudget.remainingMillis(
                    configuredMillis = connectTimeoutMillis,
                    startedNanos = startedNanos,
                ),
                sendIdleMs = writeTimeoutMillis().toLong(),
                receiveIdleMs = readTimeoutMillis().toLong(),
                overallMs = AndroidDnsPreflightBudget.remainingMillis(
                    configuredMillis = callTimeoutMillis,
                    startedNanos = startedNanos,
                ),
            ),
            redirects = AndroidTransportRedirects(
                followRedirects = followRedirects,
                maxRedirects = maxRedirects,
                followSslRedirects = true,
            ),
            localDnsCandidates = localDnsCandidates,
            isCancelled = call()::isCanceled,
            trustAllCertificates = trustAllCertificates,
        )
    }

    private fun AndroidTransportResponse.toOkHttpResponse(
        originalRequest: Request,
        chain: Interceptor.Chain,
    ): Response {
        // The request reported on the Response mirrors where the native call ended: the final URL
        // and the method after redirects.
        val request = originalRequest.newBuilder()
            .url(requestUrl)
            .method(
                requestMethod.name,
                originalRequest.body
                    ?.takeUnless {
                        // GET and HEAD carry no body, so a redirect that turned a POST into GET
                        // drops the original body here.
                        requestMethod == AndroidTransportMethod.GET ||
                            requestMethod == AndroidTransportMethod.HEAD
                    },
            )
            .apply {
                // The body was dropped, so its describing headers go as well.
                if ((requestMethod == AndroidTransportMethod.GET ||
                        requestMethod == AndroidTransportMethod.HEAD) &&
                    originalRequest.body != null
                ) {
                    removeHeader("Content-Length")
                    removeHeader("Content-Type")
                    removeHeader("Transfer-Encoding")
                }
            }
            .apply {
                // toHttpUrl throws IllegalArgumentException for a URL OkHttp cannot parse;
                // intercept then closes the response.
                val finalUrl = requestUrl.toHttpUrl()
                val crossOrigin =
                    originalRequest.url.scheme != finalUrl.scheme ||
                        originalRequest.url.host != finalUrl.host ||
                        originalRequest.url.port != finalUrl.port
                if (crossOrigin) removeHeader("Authorization")
            }
            .build()

        // isHeadRequest uses the original method, not the method after redirects.
        val responseBody = AndroidTransportResponseBody(
            response = this,
            isHeadResponse = originalRequest.method == "HEAD",
            isCancelled = chain.call()::isCanceled,
        )

        return Response.Builder()
            .request(request)
            .protocol(protocol.toOkHttpProtocol())
            .code(statusCode)
            .message(message.orEmpty())
            .headers(headers.toOkHttpHeaders())
            .body(responseBody)
            .build()
    }

}
