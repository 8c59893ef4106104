/*
 * Maps a failed request's exception and its stage to a short failure label, or null when it should
 * stay unlabeled. Non-IO errors, HTTP failures, TLS or security causes within the first eight
 * causes, overly deep cause chains, INADEQUATE_SECURITY stream resets and interruptions other than
 * timeouts all give null. Body stages are labeled only when http2BodyErrorEnabled is true; connect
 * is labeled by EOF or a network category.
 */
package unnamed

import com.welririx.libnetwork.network.StreamingHttpFailure
import java.io.EOFException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.security.cert.CertificateException
import javax.net.ssl.SSLException

object NetworkErrorClassifier {

    @JvmStatic
    fun classifyError(
        error: Exception,
        stage: String,
        http2BodyErrorEnabled: Boolean
    ): String? {
        if (error !is IOException) return null
        if (error.findHttpFailure() != null) return null

        // 检查最多 8 层 cause，遇到安全相关异常或层级过深时不做分类
        var current: Throwable? = error
        var depth = 0
        while (true) {
            // A chain still going after eight levels is left unlabeled instead of being scanned
            // further.
            if (depth >= 8) {
                if (current != null) {
                    return null
                }
                break
            }
            if (current == null) {
                break
            }
            when (current) {
                is SSLException,
                is CertificateException,
                is SecurityException -> return null
            }
            // A self-referencing cause ends the walk so it cannot loop forever.
            if (current.cause === current) break
            current = current.cause
            depth++
        }

        if (StreamingHttpFailure.http2ResetCode(error) == "INADEQUATE_SECURITY") {
            return null
        }
        // Interrupted IO other than a timeout is treated like cancellation and left unlabeled.
        if (error is InterruptedIOException && error !is SocketTimeoutException) {
            return null
        }

        return when {
            http2BodyErrorEnabled && (stage == "body" || stage == "body_eof") -> {
                when {
                    // Stream resets are checked first, so a reset that is also a timeout is
                    // labeled http2_stream_reset.
                    StreamingHttpFailure.http2ResetCode(error) != null -> "http2_stream_reset"
                    error is SocketTimeoutException -> "body_timeout"
                    error is EOFException ||
                        (error is ProtocolException && error.message == "unexpected end of stream") ->
                        "body_truncated"
                    else -> "body_io"
                }
            }
            stage == "connect" -> {
                when {
                    error is EOFException -> "premature_eof"
                    // E.g. a connect-stage SocketTimeoutException goes to the shared classifier
                    // and gets "network" only if that returns the NETWORK category.
                    ReportUtils.classifyFailure(1, error).category == NetworkErrorType.NETWORK -> "network"
                    else -> null
                }
            }
            else -> null
        }
    }
}
