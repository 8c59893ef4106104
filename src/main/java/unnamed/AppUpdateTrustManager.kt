/*
 * An X509TrustManager that hands every check to the platform's default trust manager. That manager
 * comes from a TrustManagerFactory initialised with a null KeyStore, so the system CA store is
 * used. Kind 0 only adds a debug log line before each check.
 */
package unnamed

import android.util.Log
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class AppUpdateTrustManager(
    private val kind: Int,
) : X509TrustManager {
    /**
     * The platform manager is built lazily on first use. first() throws if the factory offers no
     * X509TrustManager.
     */
    private val platformTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        when (kind) {
            0 -> Log.d("AppUpdate.HttpDownloadManager", "checkClientTrusted")
            else -> Unit
        }
        platformTrustManager.checkClientTrusted(chain, authType)
    }
    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        when (kind) {
            0 -> Log.d("AppUpdate.HttpDownloadManager", "checkServerTrusted")
            else -> Unit
        }
        // A chain that fails validation throws the platform's CertificateException back to the
        // caller.
        platformTrustManager.checkServerTrusted(chain, authType)
    }
    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return platformTrustManager.acceptedIssuers
    }
}
