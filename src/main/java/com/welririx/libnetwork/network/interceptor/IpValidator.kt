/*
 * Checks whether a server answers on a given IP by sending one GET to that IP while naming the
 * real host. A shared OkHttp client with short timeouts and a custom trust manager is copied for
 * each call to add a hostname verifier bound to that host. Any failure, including DNS, TLS or
 * timeout, yields false.
 */
package com.welririx.libnetwork.network.interceptor

import com.welririx.libnetwork.network.TrimCertTrustManager
import com.welririx.libnetwork.network.createTrimCertHostnameVerifier
import com.welririx.libnetwork.network.transport.AndroidNetworkGate
import okhttp3.Dns
import okhttp3.OkHttpClient
import java.net.Inet6Address
import java.net.InetAddress
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

object IpValidator {
    /**
     * Connect gives up after 1 s and reads after 2 s, so an unreachable IP returns quickly.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(1, TimeUnit.SECONDS)
        .readTimeout(2, TimeUnit.SECONDS)
        .apply {
            // If building the factory fails, the client keeps OkHttp's default socket factory.
            createSSLSocketFactory()?.let {
                sslSocketFactory(it, getTrustManager()[0])
            }
            addInterceptor(
                AndroidNetworkGate.runtimeTerminalInterceptor(
                    Dns.SYSTEM,
                    true
                )
            )
        }
        .build()

    /**
     * 校验 IP 连通性
     */
    fun validate(
        ip: String,
        host: String,
        port: String? = null,
        path: String = "/trimfn",
        https: Boolean = true
    ): Boolean {
        val scheme = if (https) "https" else "http"
        val targetUrl = when {
            port.isNullOrEmpty() ->
                "$scheme://${if (isIPv6(ip) && !host.startsWith("[")) "[$ip]" else ip}$path"

            else ->
                "$scheme://${if (isIPv6(ip) && !host.startsWith("[")) "[$ip]" else ip}:$port$path"
        }

        return try {
            val requestBuilder = okhttp3.Request.Builder()
                .url(targetUrl)
                .get()

            // host 不是 IP 时，手动设置 Host 头
            if (!isIp(host)) {
                requestBuilder.header("Host", host)
            }

            val request = requestBuilder.build()
            // The URL names the IP, so the certificate is checked against [host] instead.
            client.newBuilder()
                .hostnameVerifier { _, session -> createTrimCertHostnameVerifier().verify(host, session) }
                .build()
                .newCall(request).execute().use { response ->
                response.isSuccessful
            }
        } catch (_: Exception) {
            // A non-2xx status already gives false inside the block, so the caller cannot tell it
            // apart from an exception.
            false
        }
    }

    fun createSSLSocketFactory(): SSLSocketFactory? {
        return try {
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, getTrustManager(), SecureRandom())
            sslContext.socketFactory
        } catch (_: Exception) {
            null
        }
    }

    fun getTrustManager(): Array<X509TrustManager> {
        // A new array is built on each call, so the manager passed to the builder is a separate
        // instance from the one inside the factory.
        return arrayOf(TrimCertTrustManager())
    }

    fun isIPv6(address: String): Boolean = try {
        InetAddress.getByName(address) is Inet6Address
    } catch (_: Exception) {
        false
    }

    fun isIp(host: String): Boolean = try {
        // True only when the resolved name differs from the input, ignoring case; input that
        // cannot be resolved gives false.
        !InetAddress.getByName(host).hostName.equals(host, ignoreCase = true)
    } catch (_: Exception) {
        false
    }
}
