/*
 * Suspend helpers that probe the server and network. They fetch version info and map the HTTP
 * outcome to a CheckResult, test whether a host resolves to a reachable IPv4 address, and turn a
 * callback-based LAN-access request into a suspend call. The first two turn any failure into a
 * result value, except CancellationException, which is rethrown so coroutine cancellation still
 * propagates.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.lorviro.base.entity.config.VersionInfoModel
import java.net.Inet4Address
import java.security.cert.CertPathValidatorException
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun fetchVersionInfo(lan: String?): CheckResult {
    return try {
        val apiService = NetworkClient.getApi()
        // Adding the pair to the map overrides any x-skip-access-code entry already in the built
        // headers.
        val headers = AppGlobals.buildHeaders(lan) + ("x-skip-access-code" to "true")
        val response = apiService.getVersionResponse(headers)
        val code = response.code()
        if (code !in 200..299) {
            // A 401 becomes UNAUTHORIZED only when ServerManager.isTokenInvalid confirms it from
            // the response headers, and other codes such as 404 give UNKNOWN.
            return when (code) {
                401 -> {
                    if (ServerManager.isTokenInvalid(response.headers(), code)) CheckResult.UNAUTHORIZED else CheckResult.UNKNOWN
                }
                403 -> CheckResult.FORBIDDEN
                502 -> CheckResult.BAD_GATEWAY
                else -> CheckResult.UNKNOWN
            }
        }
        // A null body gives null versionInfo, which is still stored and passed on.
        val versionInfo = (response.body() as BaseResponse<VersionInfoModel>?)?.data
        AppContext.versionInfo = versionInfo
        // A null or blank lan is passed as null.
        AllowedAccess(versionInfo, if (lan.isNullOrBlank()) null else lan)
    } catch (e: CancellationException) {
        throw e
    } catch (th: Throwable) {
        // CERT_ERROR is returned when any throwable in the cause chain is a certificate-path
        // failure, and UNKNOWN otherwise.
        if (isCertPathError(th)) CheckResult.CERT_ERROR else CheckResult.UNKNOWN
    }
}

suspend fun isIpv4Reachable(ip: String): Boolean {
    return try {
        // Resolution is capped at 5000 ms, and a timeout returns false.
        val addresses = withTimeoutOrNull(5000L) {
            resolveLanAddresses(ip)
        } ?: return false
        val ipv4s = addresses.filterIsInstance<Inet4Address>()
        if (ipv4s.isEmpty()) {
            return false
        }
        // True if at least one IPv4 address passes Ipv4Check.
        ipv4s.any { Ipv4Check.isReachable(it.hostAddress) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        false
    }
}

// Bridges the callback-based request into a suspend call: a failure resumes with null.
suspend fun requestLanAccess(baseUrl: String, forceExit: Boolean): Any? =
    suspendCoroutine { continuation ->
        NetworkClient.request(
            { NetworkClient.getApi().checkLanAccess(forceExit, baseUrl) },
            { continuation.resume(null) },
            { continuation.resume(it) },
            false
        )
    }

/**
 * Walks the cause chain. A throwable matches if it is a CertPathValidatorException or if its
 * message contains that class's fully qualified name (case-sensitive), which catches wrappers that
 * carry the name only as text.
 */
private fun isCertPathError(e: Throwable?): Boolean {
    var cause = e
    while (cause != null) {
        if (cause is CertPathValidatorException) {
            return true
        }
        val message = cause.message
        if (message != null && message.contains(CertPathValidatorException::class.java.name, ignoreCase = false)) {
            return true
        }
        cause = cause.cause
    }
    return false
}
