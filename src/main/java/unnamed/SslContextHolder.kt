/*
 * Lazily builds one SSLContext for the "SSL" protocol on first access, with default key and trust
 * managers.
 */
package unnamed

import java.security.SecureRandom
import javax.net.ssl.SSLContext

class SslContextHolder {
    val sslContext: SSLContext? by lazy {
        val context = SSLContext.getInstance("SSL")
        context.init(null, null, SecureRandom())
        context
    }
}
