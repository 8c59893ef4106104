/*
 * Holds a request key, start time, timeout, mutable cancelled flag and cancel signal.
 */
package unnamed

class PendingRequest(
    val key: String,
    val startTime: Long,
    val timeoutMs: Long,
    var cancelled: Boolean,
    val cancel: CancelSignal,
)
