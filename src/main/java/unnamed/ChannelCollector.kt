package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ChannelCollector(
    private val job: Job?,
    private val state: ConcurrencyLimiter,
    private val handler: CollectorScope,
    private val callback: DownstreamCollector
) : Emitter {

    @OptIn(InternalCoroutinesApi::class)
    suspend fun collectValue(value: Flow<*>) {
        // Stop early when the owning job is no longer active
        val currentJob = job
        // A null job skips the cancellation check.
        if (currentJob != null && !currentJob.isActive) {
            throw currentJob.getCancellationException()
        }
        // Wait for a free slot before starting the next collection
        state.acquire()
        // The permit taken above is handed to the launched block along with the flow.
        handler.launch(block = SuspendBlock(value, callback, state, null, 2))
    }

    /**
     * Values that are not a Flow throw ClassCastException here.
     */
    override suspend fun emit(value: Any?) = (this@ChannelCollector).collectValue(value as Flow<*>)
}
