/*
 * Runs one of four network jobs chosen by caseId against an optional host and returns an untyped
 * result. Case 0 fetches version info with an extra header, maps HTTP and certificate failures to
 * VersionCheckState values and caches successful data in ResultUtils. Case 1 resolves the host and
 * reports whether any IPv4 address passes LogHolder.isTargetAddress. Other cases turn a
 * callback-based AppNetwork request into a suspend call.
 */
package unnamed

import com.lorviro.base.entity.config.VersionInfoModel
import java.net.Inet4Address
import java.net.InetAddress
import java.security.cert.CertPathBuilderException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class VersionFetchJob(val caseId: Int, val host: String?) {
    /**
     * Any caseId other than 0, 1 or 2, including negatives, falls through to
     * requestLanguage(true).
     */
    suspend operator fun invoke(): Any? = when (caseId) {
        0 -> fetchVersionInfo()
        1 -> probeIpv4()
        2 -> requestLanguage(false)
        else -> requestLanguage(true)
    }

    private suspend fun fetchVersionInfo(): Any {
        return try {
            val response = AppNetwork.apiService().getVersionInfoWithHeaders(
                StringHelper.buildHeaders(host) + ("x-skip-access-code" to "true")
            )
            val code = response.code()
            // Codes outside 200 to 299 return early. A 401 becomes authRequired only if
            // AppState.isUnauthorized accepts the headers, and codes such as 500 or 302 yield
            // failed.
            if (code !in 200..<300) {
                return when (code) {
                    401 -> if (AppState.isUnauthorized(response.headers(), response.code())) VersionCheckState.authRequired else VersionCheckState.failed
                    403 -> VersionCheckState.forbidden
                    502 -> VersionCheckState.badGateway
                    else -> VersionCheckState.failed
                }
            }
            val data = response.body()?.data as VersionInfoModel?
            ResultUtils.versionInfo = data
            // A null or blank host is passed on as null.
            AllowedState(data, host?.takeIf { !it.isBlank() })
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (theThrowable: Throwable) {
            describeFailure(theThrowable)
        }
    }

    // Walks the cause chain looking for certificate or peer verification failures.
    private fun describeFailure(error: Throwable): Any {
        var cause: Throwable? = error
        while (cause != null) {
            // A cause matches either by its exception type or by the fully qualified class name
            // appearing in its message, case-sensitively. So an IOException whose message names
            // SSLPeerUnverifiedException still yields certificateError.
            if (cause is CertificateException || cause is CertPathBuilderException || cause is CertPathValidatorException || cause is SSLPeerUnverifiedException || cause.message?.let { it.contains(CertificateException::class.java.name, false) } == true || cause.message?.let { it.contains(CertPathBuilderException::class.java.name, false) } == true || cause.message?.let { it.contains(CertPathValidatorException::class.java.name, false) } == true || cause.message?.let { it.contains(SSLPeerUnverifiedException::class.java.name, false) } == true) {
                return VersionCheckState.certificateError
            }
            cause = cause.cause
        }
        return VersionCheckState.failed
    }

    private suspend fun probeIpv4(): Any {
        return try {
            // Resolution runs on the IO dispatcher with a 5000 ms limit. A timeout or any
            // exception returns false.
            val addresses = withTimeoutOrNull(5000L) { withContext(Dispatchers.IO) { InetAddress.getAllByName(host) } } ?: return false
            addresses.filterIsInstance<Inet4Address>().any { LogHolder.isTargetAddress(it.hostAddress) }
        } catch (e: CancellationException) { throw e } catch (_: Exception) { false }
    }

    /**
     * Suspends until one of the callbacks resumes the continuation. When host is null, host!!
     * throws before any request is launched.
     */
    private suspend fun requestLanguage(fromCountries: Boolean): Any? = suspendCoroutine<Any?> { continuation ->
        val request = host!!
        AppNetwork.launchRequest(
            RequestBlock(fromCountries, request, null),
            FailCallback(continuation, 7),
            SuccessCallback(continuation, 4),
            false,
        )
    }
    }
