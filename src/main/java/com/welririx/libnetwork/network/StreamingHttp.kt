package com.welririx.libnetwork.network

import android.content.Context
import okhttp3.Call
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.http2.StreamResetException
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

/** HTTP methods a streaming call may use. */
enum class StreamingHttpMethod { GET, HEAD, POST }

/** Response of a streaming call; [body] must be closed (or the response) when done. */
interface StreamingHttpResponse : AutoCloseable {
    val code: Int
    val headers: Map<String, String>
    val body: InputStream?
    val contentLength: Long

    fun header(name: String): String? = headers.entries.firstOrNull { it.key.equals(name, true) }?.value
}

/** Settings of the streaming client: the server it talks to and how far its certificate is trusted. */
data class StreamingHttpConfig(val baseUrl: String?, val isTrustHost: Boolean, val isDDNS: Boolean)

/** Why a streaming read failed, as far as the HTTP/2 layer tells. */
object StreamingHttpFailure {
    /** The HTTP/2 reset code (e.g. "INADEQUATE_SECURITY") found in [error]'s cause chain, or null. */
    @JvmStatic
    fun http2ResetCode(error: Throwable?): String? {
        var e = error
        var depth = 0
        while (e != null && depth < 16) {
            if (e is StreamResetException) return e.errorCode.name
            if (e.cause === e) break
            e = e.cause
            depth++
        }
        return null
    }
}

/** Builds streaming clients on OkHttp; [configure] sets the server and trust used for new clients. */
object StreamingHttpClientFactory {
    @Volatile
    private var config: StreamingHttpConfig? = null

    @JvmStatic
    fun configure(context: Context?, config: StreamingHttpConfig) {
        this.config = config
    }

    /** A client for [url]; timeouts in ms, 0 keeps OkHttp's defaults (read 0 = none when streaming). */
    @JvmStatic
    @JvmOverloads
    fun get(
        url: String?,
        connectTimeoutMs: Long = 0L,
        readTimeoutMs: Long = 0L,
        writeTimeoutMs: Long = 0L,
        streaming: Boolean = false,
    ): StreamingHttpClient {
        val builder = OkHttpClient.Builder()
        if (connectTimeoutMs > 0) builder.connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
        if (readTimeoutMs > 0) builder.readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
        else if (streaming) builder.readTimeout(0, TimeUnit.MILLISECONDS)
        if (writeTimeoutMs > 0) builder.writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
        if (config?.isTrustHost == true) {
            val (factory, trustManager) = createTrimCertSslSocketFactory()
            builder.sslSocketFactory(factory, trustManager)
            builder.hostnameVerifier(createTrimCertHostnameVerifier())
        }
        return OkStreamingClient(builder.build())
    }

    private class OkStreamingClient(private val client: OkHttpClient) : StreamingHttpClient {
        override fun newCall(url: String, headers: Map<String, String>, method: StreamingHttpMethod): StreamingHttpCall {
            val request = Request.Builder().url(url).headers(headers.toHeaders()).apply {
                when (method) {
                    StreamingHttpMethod.GET -> get()
                    StreamingHttpMethod.HEAD -> head()
                    StreamingHttpMethod.POST -> post(ByteArray(0).toRequestBody(null))
                }
            }.build()
            return OkStreamingCall(client.newCall(request))
        }
    }

    private class OkStreamingCall(private val call: Call) : StreamingHttpCall {
        @Throws(IOException::class)
        override fun execute(): StreamingHttpResponse {
            val response = call.execute()
            return object : StreamingHttpResponse {
                override val code = response.code
                override val headers = response.headers.toMap()
                override val body = response.body?.byteStream()
                override val contentLength = response.body?.contentLength() ?: -1L
                override fun close() = response.close()
            }
        }

        override fun cancel() = call.cancel()
    }
}
