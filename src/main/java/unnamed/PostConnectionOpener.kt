/*
 * Base for upload requests that open a POST connection to a fixed URL. The scheme flag is computed
 * once from the URL's protocol and decides whether the HTTPS setup runs. Callers get a configured
 * connection to write the body to, or null if anything throws.
 */
package unnamed

import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import javax.net.ssl.HttpsURLConnection

/**
 * Base upload request object that opens POST connections to [url].
 */
abstract class PostConnectionOpener(
    val url: URL,
) {
    /** 0 for plain http, 1 for any other protocol. */
    val scheme: Int = if (url.protocol == "http") 0 else 1

    /**
     * Open a POST connection to [url] with the given headers; returns null on failure.
     */
    fun openPostConnection(extraHeaders: HashMap<String, String>): HttpURLConnection? {
        try {
            // A connection that is not an HttpURLConnection yields null here rather than throwing.
            val connection = url.openConnection() as? HttpURLConnection ?: return null

            // Both timeouts are 30 seconds, given in milliseconds.
            val connectionTimeout = 30000
            val readTimeout = 30000
            connection.connectTimeout = connectionTimeout
            connection.readTimeout = readTimeout

            connection.doOutput = true
            connection.doInput = true
            connection.useCaches = false
            connection.requestMethod = "POST"
            // Streams the body in 1 MiB chunks (0x100000 bytes) instead of buffering it to learn
            // its length.
            connection.setChunkedStreamingMode(0x100000)

            // Miscellaneous connection headers
            connection.setRequestProperty("Connection", "close")
            // Extra headers are set after Connection, so a caller passing the same key replaces
            // its value.
            for ((key, value) in extraHeaders) {
                connection.setRequestProperty(key, value)
            }

            // Handle SSLSocketFactory
            if (scheme == 1) {
                val secureConnection = connection as? HttpsURLConnection
                if (secureConnection != null) {
                    // Set socket factory and hostname verifier
                    val sslContext = (VerifierConfig.overrideConfig ?: VerifierConfig.defaultConfig)?.sslContextLazy?.value
                    secureConnection.sslSocketFactory = sslContext?.socketFactory
                    secureConnection.hostnameVerifier = AppUtils.hostnameVerifier
                    // For HTTPS the connection is opened here, after all headers are set; a plain
                    // HTTP connection is returned unconnected.
                    secureConnection.connect()
                }
            }

            return connection
        } catch (t: Throwable) {
            // Any failure, including the connect, is logged and turned into null.
            MonitorProperties.logger.logError("RMonitor_upload", t)
            return null
        }
    }

}
