/*
 * The app's FN Connect ping: an OkHttp callback that resumes the pinging coroutine with an
 * FnConnectPingResult (found or not, scheme, host, port, local address). The playback-clock role R8
 * merged into this class (its second constructor and d/e/g/j) stands in the kept-out
 * PingCallbackUnused.kt.
 */
package unnamed

import java.io.IOException
import java.nio.charset.StandardCharsets
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PingCallback(
    val continuation: Any,
    var isHttps: Boolean,
    val host: Any?,
    var port: Any?,
    var isLocalAddress: Boolean,
    var expectedBody: Any?

) : Callback {

    /**
     * A transport failure still resumes normally, reporting not found with the configured host and
     * port.
     */
    override fun onFailure(call: Call, e: IOException) {
        (continuation as uV<FnConnectPingResult>).resumeWith(
            Result.success(
                FnConnectPingResult(
                    isFound = false,
                    isHttps = isHttps,
                    host = host as String?,
                    port = port as String,
                    isLocalAddress = isLocalAddress
                )
            )
        )
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        val continuation = this.continuation as uV<FnConnectPingResult>
        val charset = response.body?.contentType()?.charset() ?: StandardCharsets.UTF_8
        val body = try {
            response.body?.string()
        } catch (e: IOException) {
            continuation.resumeWith(Result.success(FnConnectPingResult(false, isHttps, host as String?, port as String, isLocalAddress)))
            return
        }
        // When an expected body is set, any mismatch reports not found, whatever the status code.
        if (expectedBody != null && expectedBody as String? != body) {
            continuation.resumeWith(Result.success(FnConnectPingResult(false, isHttps, host as String?, port as String, isLocalAddress)))
            return
        }
        // Codes 200 through 302 count as found. Scheme and port come from the final request URL,
        // not the constructor values.
        continuation.resumeWith(Result.success(FnConnectPingResult(response.code in 200..302,
                response.request.url.isHttps,
                host as String?,
                response.request.url.port.toString(),
                isLocalAddress)))
    }

}
