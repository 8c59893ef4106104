package unnamed

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

/**
 * While a plain-HTTP server is in use, the help pages load their public images with the
 * platform's standard certificate checks: enable remembers the socket factory in force and
 * installs the platform default; the screen puts [defaultSocketFactory] back when it closes.
 */
object SslHelper {
    @JvmStatic
    var defaultSocketFactory: SSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
        private set

    @JvmStatic
    fun enable() {
        defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
        try {
            HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getDefault().socketFactory)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
