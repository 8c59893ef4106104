/*
 * Races three host probes launched in the caller's scope, each sending its index and result into
 * one channel, and emits exactly one ProbeResult to the flow collector. Results are received with
 * a timeout until a deadline passes (3000 ms for FN priority, 300 ms otherwise), then without one.
 * A reachable result from source 0 is chosen immediately, and otherwise the priority decides
 * between sources 1 and 2. ProbeResult.EMPTY is emitted when all three finish without a choice,
 * after which every probe job is cancelled and joined.
 */
package unnamed

import com.lorviro.tv.bean.FnNetPriority
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class PriorityFetchContinuation(
    priority: FnNetPriority,
    flow: FlowCollector<ProbeResult?>,
    hostProber: HostProber,
    pendingList: ArrayList<*>,
    queryKeyword: String,
    flag: Boolean,
    altKeyword: String,
    listA: List<*>,
    listB: List<*>,
    listC: List<*>
) {

    private val priority: FnNetPriority = priority
    private val flow: FlowCollector<ProbeResult?> = flow
    private val hostProber: HostProber = hostProber
    private val pendingList: ArrayList<*> = pendingList
    private val queryKeyword: String = queryKeyword
    private val flag: Boolean = flag
    private val altKeyword: String = altKeyword
    private val listA: List<*> = listA
    private val listB: List<*> = listB
    private val listC: List<*> = listC

    suspend fun fetch(coroutineScope: CoroutineScope) {
        // Capacity Int.MAX_VALUE means an unlimited channel, so probes never suspend on send, even
        // after the loop stops receiving.
        val channel = Channel<SourceResult>(Int.MAX_VALUE)
        val jobs = ArrayList<Job>()

        launchSource(jobs, coroutineScope, channel, 0) {
            hostProber.probeDirect(pendingList, queryKeyword, flag, altKeyword)
        }
        launchSource(jobs, coroutineScope, channel, 1) {
            hostProber.probePublic(listA, listB, queryKeyword, flag, altKeyword, priority)
        }
        launchSource(jobs, coroutineScope, channel, 2) {
            hostProber.probeRelay(listC)
        }

        val timeoutMs = if (this.priority == FnNetPriority.FN) 3000L else 300L
        // One-element holders for each source's latest result. Null means nothing has arrived yet
        // or the probe returned null.
        val first = arrayOfNulls<ProbeResult>(1)
        val speed = arrayOfNulls<ProbeResult>(1)
        val fallback = arrayOfNulls<ProbeResult>(1)
        var deadlinePassed = false
        // The absolute deadline is in nanoseconds, so 300 ms becomes now plus 300,000,000 ns.
        val deadline = timeoutMs * 1_000_000L + System.nanoTime()
        var firstReachable: ProbeResult? = null
        var result: ProbeResult? = null
        var firstDone = false
        var speedDone = false
        var fallbackDone = false

        // Source 0 wins whenever it is reachable; after the deadline the priority decides between sources 1 and 2
        fun selectResult() {
            if (result != null) return
            val direct = first[0]
            if (direct != null && direct.reachable) {
                result = direct
                return
            }
            if (deadlinePassed) {
                // SPEED takes whichever of sources 1 and 2 reported reachable first. PUB_NET
                // prefers source 1 over source 2, and FN prefers source 2 over source 1.
                result = when (priority) {
                    FnNetPriority.SPEED -> firstReachable
                    FnNetPriority.PUB_NET -> speed[0]?.takeIf { it.reachable } ?: fallback[0]?.takeIf { it.reachable }
                    FnNetPriority.FN -> fallback[0]?.takeIf { it.reachable } ?: speed[0]?.takeIf { it.reachable }
                }
            }
        }

        while (true) {
            val chosen = result
            if (chosen != null || (firstDone && speedDone && fallbackDone)) {
                flow.emit(chosen ?: ProbeResult.EMPTY)
                break
            }

            val received: SourceResult? = if (!deadlinePassed) {
                val remaining = (deadline - System.nanoTime()) / 1_000_000L
                // Remaining time is clamped to at least 1 ms, so 0.4 ms left rounds down to 0 and
                // still waits 1 ms. A null return marks the deadline as passed.
                withTimeoutOrNull(if (remaining < 1L) 1L else remaining) {
                    channel.receive()
                }
            } else {
                channel.receive()
            }

            if (received == null) {
                deadlinePassed = true
                selectResult()
            } else {
                val probeResult = received.result
                val index = received.index
                when (index) {
                    0 -> {
                        first[0] = probeResult
                        firstDone = true
                    }
                    1 -> {
                        speed[0] = probeResult
                        if (probeResult != null && probeResult.reachable) {
                            firstReachable = firstReachable ?: probeResult
                        }
                        speedDone = true
                    }
                    else -> {
                        fallback[0] = probeResult
                        if (probeResult != null && probeResult.reachable) {
                            firstReachable = firstReachable ?: probeResult
                        }
                        fallbackDone = true
                    }
                }
                // Under FN, a reachable source 2 wins without waiting for the deadline, unless
                // source 0 already came back reachable.
                if (priority == FnNetPriority.FN && index == 2 && probeResult != null && probeResult.reachable) {
                    val direct = first[0]
                    if (direct == null || !direct.reachable) {
                        result = probeResult
                    }
                }
                selectResult()
                // Once all three have reported and nothing is chosen, the deadline is forced so
                // the priority rules run on what arrived. If they still pick nothing, the next
                // pass emits EMPTY.
                if (firstDone && speedDone && fallbackDone && result == null) {
                    deadlinePassed = true
                    selectResult()
                }
            }
        }

        // Losing probes may still be running, so each is cancelled and awaited before the channel
        // is cancelled.
        for (job in jobs) {
            job.cancelAndJoin()
        }
        channel.cancel()
    }

    /**
     * Records the launched job in jobs so fetch can cancel it after a result is emitted.
     */
    private fun launchSource(
        jobs: ArrayList<Job>,
        scope: CoroutineScope,
        channel: Channel<SourceResult>,
        index: Int,
        source: suspend () -> ProbeResult?
    ) {
        jobs.add(scope.launch {
            channel.send(SourceResult(index, source()))
        })
    }
}
