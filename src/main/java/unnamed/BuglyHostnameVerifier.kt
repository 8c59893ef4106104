/*
 * Accepts a TLS hostname only when it equals the host of one of two fixed URLs, for every variant.
 */
package unnamed

import java.net.MalformedURLException
import java.net.URL

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

class BuglyHostnameVerifier(val variant: Int) : HostnameVerifier {
    override fun verify(hostname: String, session: SSLSession): Boolean {
        return when (variant) {
            0 -> {
                // Building a URL can throw MalformedURLException, and the catch then returns
                // false, so the hostname is refused rather than an exception escaping.
                try {
                    // 信任自己的域名
                    val s1 = URL("https://pro.bugly.qq.com")
                    val s2: String = URL("https://h.trace.qq.com/kv").host
                    hostname == s1.host || hostname == s2
                } catch (e: MalformedURLException) {
                    false
                }
            }

            else -> {
                try {
                    val okA = URL("https://pro.bugly.qq.com").host
                    val okE = URL("https://h.trace.qq.com/kv").host

                    val okA2 = URL("https://pro.bugly.qq.com").host
                    val okE2 = URL("https://h.trace.qq.com/kv").host

                    // These are the same two hosts as in variant 0, so both variants accept the
                    // same hostnames.
                    hostname == okA || hostname == okE || hostname == okA2 || hostname == okE2
                } catch (e: MalformedURLException) {
                    false
                }
            }
        }
    }
}
