/*
 * Wraps one probe block so that it always reports to the sink, sending a null result when the
 * block fails.
 */
package unnamed

import java.util.concurrent.CancellationException

/**
 * Runs one address-group probe and hands its result, tagged with the probe index, to the sink.
 */
private class AddressProbeCoroutine(
    private val target: HostProber,
    private val index: Int,
    private val block: suspend () -> ProbeResult?,
    private val sink: ProbeCallback2
) {
    suspend fun run() {
        val result = try {
            block()
        } catch (cancelled: CancellationException) {
            // Cancellation is rethrown so it is never logged or reported as a failed probe.
            throw cancelled
        } catch (failure: Exception) {
            writeLog(target.logTag, "地址组探测异常=$failure")
            null
        }
        sink.onResult(IndexedProbeResult(index, result))
    }
}
