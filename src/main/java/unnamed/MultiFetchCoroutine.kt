/*
 * Probes several hosts in parallel and returns the first successful ProbeResult. It returns null
 * when the list is empty or no probe succeeds.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/** 并行获取处理 */
object MultiFetchCoroutine {
    suspend fun invoke(urls: List<String>, decrypt: Boolean, en: FnP2pConnector, source: Boolean, url: String, display: Boolean, priority: Long, run: Boolean, hs: String, scope: CoroutineScope): ProbeResult? {
        if (urls.isEmpty()) {
            return null
        }
        val channel = AppUtils.createChannel(Int.MAX_VALUE, 0, 6)
        val jobs = urls.map {
            mergeKey -> scope.launch(block = HostProbeTask(mergeKey, decrypt, en, source, url, display, priority, run, channel, hs, null))
        }

        // Receives once per launched job. The first successful result cancels and joins every job,
        // closes the channel and is returned.
        repeat(jobs.size) {
            val result = channel.receive()
            if (result != null && result.success) {
                jobs.forEach { 
                    job -> job.cancelAndJoin()
                }
                channel.close()
                return result
            }
        }
        channel.close()
        return null
    }
}
