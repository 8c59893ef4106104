package unnamed

import javax.net.ssl.SSLSocketFactory

/** The same switch as SslHelper, under the name the feedback screen uses. */
object TrustConfig {
    @JvmStatic
    val socketFactory: SSLSocketFactory
        get() = SslHelper.defaultSocketFactory

    @JvmStatic
    fun enable() = SslHelper.enable()
}
