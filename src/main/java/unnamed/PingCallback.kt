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

) : Callback, vH {

    /**
     * Sets isHttps true, so g returns false and e delegates to the z10 built from clock.
     */
    constructor(listener: yq, clock: F30) : this(z10(clock), true, listener, null, false, null)

    override fun d(op: OP) {
        var parameters = op
        val clock = expectedBody as vH?
        if (clock != null) {
            clock.d(parameters)
            parameters = (expectedBody as vH).j()
        }
        (continuation as z10).d(parameters)
    }

    override fun e(): Long {
        if (isHttps)
            return (continuation as z10).e()
        else return (expectedBody as vH).e()
    }

    override fun g(): Boolean {
        if (isHttps)
            return false
        else
            return (expectedBody as vH).g()
    }

    override fun j(): OP {
        val clock = expectedBody as vH?
        return if (clock != null) clock.j()
        else (continuation as z10).m
    }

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
        val body = response.body?.string()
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
