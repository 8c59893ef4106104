/*
 * Opens a POST connection to the URL given to the subclass. openPostConnection sets timeouts,
 * streaming and headers. For any protocol other than "http", it also installs an SSL socket
 * factory and the app's hostname verifier and connects at once. Any throwable along the way is
 * logged and becomes a null result.
 */
package unnamed

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

abstract class BaseUploadConnection(val url: URL) {
    /**
     * Fixed at construction. Any protocol other than exactly "http", such as "https", gives 1,
     * which enables the TLS setup below.
     */
    val sslMode: Int = if (url.protocol == "http") 0 else 1

    fun openPostConnection(headers: HashMap<String, String>): HttpURLConnection? {
        return try {
            val openConnection: URLConnection = url.openConnection()
            // If the connection is not HTTP the cast yields null, and that null is returned
            // without logging.
            val connection = openConnection as? HttpURLConnection
            if (connection != null) {
                connection.connectTimeout = 30000
                connection.readTimeout = 30000
                connection.doOutput = true
                connection.doInput = true
                connection.useCaches = false
                connection.requestMethod = "POST"
                // Chunked streaming with 1 MiB chunks lets the body be sent without a known length
                // and without buffering all of it.
                connection.setChunkedStreamingMode(1048576)
                connection.setRequestProperty("Connection", "close")
                // Caller headers are set after "Connection: close", so a caller's own Connection
                // header replaces it.
                for ((key, value) in headers) {
                    connection.setRequestProperty(key, value)
                }
                if (sslMode == 1) {
                    val httpsConnection = connection as? HttpsURLConnection
                    if (httpsConnection != null) {
                        // The current provider is preferred. The fallback is used only when
                        // current is null.
                        var factory = SslProviders.current
                        if (factory == null) {
                            factory = SslProviders.fallback
                        }
                        val sslContext = factory?.sslContext?.value as SSLContext?
                        httpsConnection.sslSocketFactory = sslContext?.socketFactory
                        httpsConnection.hostnameVerifier = AppContext.hostnameVerifier
                        // Only the TLS path connects here. For plain http the connection opens
                        // when the caller first writes or reads.
                        httpsConnection.connect()
                    }
                }
            }
            connection
        } catch (throwable: Throwable) {
            RMonitorLogger.instance.logThrowable("RMonitor_upload", throwable)
            null
        }
    }
}
