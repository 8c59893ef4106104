@file:JvmName("TrimCertValidatorKt")

package com.welririx.libnetwork.network

import okhttp3.internal.tls.OkHostnameVerifier
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

fun createTrimCertSslSocketFactory(): Pair<SSLSocketFactory, TrimCertTrustManager> {
    val trustManager = TrimCertTrustManager()

    val sslContext = SSLContext.getInstance("TLS").apply {
        init(
            null,
            arrayOf<TrustManager>(trustManager),
            SecureRandom()
        )
    }

    return sslContext.socketFactory to trustManager
}

/** Host names must match, except on a home server's own certificate, whose CN holds the signing secret, not a host. */
fun createTrimCertHostnameVerifier() = HostnameVerifier { host, session ->
    OkHostnameVerifier.verify(host, session) || runCatching {
        TrimCertValidator.validate(session.peerCertificates[0] as X509Certificate)
    }.getOrDefault(false)
}
