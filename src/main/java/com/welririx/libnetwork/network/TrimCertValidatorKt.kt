@file:JvmName("TrimCertValidatorKt")

package com.welririx.libnetwork.network

import java.security.SecureRandom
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
