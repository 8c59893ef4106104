/*
 * Stores data chunks (offset, buffer, length) for a CacheKeyInfo stream and drops chunks whose
 * token no longer matches the stream. Kind 0 prefers the in-memory video cache and falls back to a
 * file write; other kinds always schedule a file write, then wake waiters on writeSignal.
 */
package unnamed

class WriteCallback(private val stream: CacheKeyInfo, private val token: Long, private val kind: Int) : Function3Callback {
    override fun invoke(o: Any?, o2: Any?, o3: Any?): Any? {
        val offset = o as Long
        if (kind == 0) {
            val buffer = o2 as ByteArray
            val length = o3 as Int
            // Stale or finished streams drop the chunk, and after an in-memory write blockRanges
            // is reloaded so it reflects the new data.
            if (stream.requestId == token && !stream.closed && !stream.stopped && !stream.released) {
                val videoCache = stream.videoCache
                if (videoCache != null) {
                    videoCache.putVideoData(stream.cacheKey, offset, buffer, length, stream.contentLength)
                    stream.blockRanges = videoCache.getBlockRanges(stream.cacheKey)
                } else {
                    CacheLocks.execute(stream.cacheDirectory, stream.cacheFileName, true, CacheWriteTask(stream, offset, buffer, length, 2))
                }
            }
        } else {
            val buffer = o2 as ByteArray
            val length = o3 as Int
            // The check, the timestamp and the scheduling share writeLock, so they happen as one
            // step.
            val started = synchronized(stream.writeLock) {
                if (!stream.isCurrent(token)) {
                    false
                } else {
                    stream.lastWriteTime = System.currentTimeMillis()
                    CacheLocks.execute(stream.cacheDirectory, stream.cacheFileName, true, CacheWriteTask(stream, offset, buffer, length, 3))
                    true
                }
            }
            // Wake up whoever waits for the write to be scheduled.
            if (started) {
                // notifyAll needs the monitor of writeSignal held, or it throws
                // IllegalMonitorStateException.
                synchronized(stream.writeSignal) {
                    (stream.writeSignal as java.lang.Object).notifyAll()
                }
            }
        }
        return Unit
    }
}
