package com.welririx.libnetwork.network

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trusts what the system trusts, and besides that a server certificate that carries a valid
 * signature in its own extension (TrimCertValidator) - the self-signed certificate a home
 * server presents.
 */
class TrimCertTrustManager : X509TrustManager {
    private val system: X509TrustManager? = try {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
    } catch (e: Exception) {
        null
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        system?.checkClientTrusted(chain, authType) ?: throw CertificateException("no trust manager")
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        try {
            system?.checkServerTrusted(chain, authType) ?: throw CertificateException("no trust manager")
        } catch (e: CertificateException) {
            val leaf = chain.firstOrNull() ?: throw e
            if (!TrimCertValidator.validate(leaf)) throw e
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = system?.acceptedIssuers ?: emptyArray()
}
