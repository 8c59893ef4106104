/*
 * Names that VersionFetchJob, AllowedState and the lifecycle collectors of another R8 pass call,
 * given to the classes of this tree that do that work under other names.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import java.net.InetAddress

/** The answer of one server version check ([CheckResult]). */
typealias AccessDecision = CheckResult

/** A page whose lifecycle a collector follows. */
typealias ScopedOwner = LifecycleOwner

/** VersionFetchJob's names for the version check's failures. */
object VersionCheckState {
    val authRequired: CheckResult get() = CheckResult.UNAUTHORIZED
    val forbidden: CheckResult get() = CheckResult.FORBIDDEN
    val badGateway: CheckResult get() = CheckResult.BAD_GATEWAY
    val certificateError: CheckResult get() = CheckResult.CERT_ERROR
    val failed: CheckResult get() = CheckResult.UNKNOWN
}

/** The IPv4 probe's check of one resolved address: whether it answers within a second. */
object LogHolder {
    fun isTargetAddress(ip: String?): Boolean =
        ip != null && runCatching { InetAddress.getByName(ip).isReachable(1000) }.getOrDefault(false)
}

/** The settings lists' requests for one language: countries (ISO 3166) or languages (ISO 639-2). */
fun RequestBlock(fromCountries: Boolean, lan: String, completion: Any?): suspend () -> Any? =
    if (fromCountries) ({ AppNetwork.getApiService().getCountries(lan) }) else ({ AppNetwork.getApiService().getIso6392Languages(lan) })
