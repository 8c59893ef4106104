/*
 * Probes a server address parsed from url and hands the outcome to a callback, first waiting 300
 * ms when asked to and the host is valid. Any probe failure other than cancellation is reported as
 * a null result.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

suspend fun runHostProbeTask(
    url: String,
    delayFirst: Boolean,
    prober: HostProber,
    quick: Boolean,
    checkFnId: String?,
    fallback: Boolean,
    timeoutMs: Long,
    strict: Boolean,
    callback: ProbeCallback2,
    defaultHost: String,
) {
    var probeResult: ProbeResult? = null
    val (host, port) = ServerRepository.resolve(url)

    if (delayFirst && ServerRepository.isValid(host)) {
        delay(300)
    }
    try {
        // An empty parsed port falls back to defaultHost, and the log line repeats that
        // substitution.
        val actual = port.ifEmpty { defaultHost }
        probeResult = prober.probe(host, actual, quick, checkFnId, fallback, timeoutMs)
    } catch (e: CancellationException) {
        // Rethrowing cancellation lets the coroutine stop instead of reporting the address as not
        // found.
        throw e
    } catch (e: Exception) {
        // a failed probe is reported as not found
    }
    val tag = prober.logTag
    NetworkHelper.logDebug(
        tag,
        "地址探测 host=$host:${port.ifEmpty { defaultHost }}, checkFnId=${!(checkFnId == null || checkFnId.isEmpty())}, " + "found=${probeResult != null && probeResult.found}"
    )
    callback.onResult(probeResult)
}
