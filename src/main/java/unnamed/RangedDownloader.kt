/*
 * Downloads one byte range of a cached resource over HTTP on a background daemon thread, and lets
 * callers move it to a new range while it runs. requestRange and startDownload choose and launch a
 * range, and DownloadTaskRunnable receives this downloader, the range and a generation.
 * downloadRange sends a Range request and copies the body through an OutputBuffer or into
 * task.writeChunk. A generation counter ties each request to one launch, and task.lock guards the
 * checks on it. Bumping it in requestRange or cancelDownload makes isGenerationValid fail, so the
 * read loop stops.
 */
package unnamed

import com.welririx.libnetwork.network.StreamingHttpCall
import java.io.EOFException

class RangedDownloader(
    val task: CacheKeyInfo,
    val id: Int
) {
    var thread: Thread? = null
    var call: StreamingHttpCall? = null
    var currentRange: CacheRange? = null
    /**
     * Incremented on every start and cancel; a running request keeps reading only while this still
     * equals the value it was started with.
     */
    var generation: Long = 0
    var startOffset: Long = 0
    /**
     * Range queued by requestRange while a live thread is being stopped; startDownload clears it.
     */
    var pendingRange: CacheRange? = null
    /**
     * Nonzero time a cancel was asked for; describeState reports canceling while it is set, and
     * startDownload resets it to 0.
     */
    var cancelTime: Long = 0

    val running: Boolean
        get() = synchronized(task.lock) { thread?.isAlive == true }

    fun describeState(): String {
        val range = currentRange ?: return "$id:idle"
        val state = when {
            cancelTime > 0L -> "canceling"
            thread?.isAlive == true -> "running"
            else -> "stopped"
        }
        return "$id:$state:g$generation:${startOffset}-${range.endExclusive}"
    }

    fun isCurrent(generation: Long): Boolean = synchronized(task.lock) {
        isGenerationValid(generation)
    }

    /**
     * True when a live thread's remaining span overlaps [start, start + length); e.g. startOffset
     * 100, range end 200, start 150, length 10 gives true.
     */
    fun isFetchingRange(start: Long, length: Long): Boolean = synchronized(task.lock) {
        val range = currentRange ?: return false
        thread?.isAlive == true &&
            startOffset < start + length &&
            start < range.endExclusive
    }

    fun requestRange(offset: Long, reason: String, requestId: Long) {
        // The end is offset plus requestId, clamped to totalLength when known; e.g. offset 100,
        // requestId 50, totalLength 120 gives 120.
        val requestedEnd = offset + requestId
        val end = task.totalLength.takeIf { it > 0L }?.let { minOf(requestedEnd, it) } ?: requestedEnd
        if (!task.cancelled && !task.paused && end > offset) {
            val pending = pendingRange
            // Only an offset outside the pending range replaces it, so repeated requests inside it
            // do nothing.
            if (pending == null || offset < pending.start || offset >= pending.endExclusive) {
                pendingRange = CacheRange(offset, end)
                val downloading = thread?.isAlive == true
                // A live thread is not restarted here: bumping generation, cancelling the call and
                // interrupting the thread make it stop, and the new range waits in pendingRange.
                if (downloading) {
                    synchronized(task.lock) { generation++ }
                    cancelTime = System.currentTimeMillis()
                    PlayCache.logger.log(
                        "fncache downloader cancel requested taskKey=${task.key} id=$id reason=$reason target=$offset-$end current=${describeState()}"
                    )
                    synchronized(task.lock) { call }?.cancel()
                    thread?.interrupt()
                } else {
                    val go = pendingRange ?: return
                    pendingRange = null
                    startDownload(go.start, go.length())
                }
            }
        }
    }

    fun startDownload(offset: Long, length: Long) {
        if (task.closed || task.cancelled || task.paused || length <= 0L) return
        val existing = thread
        // Never starts a second thread; a live one keeps its range.
        if (existing?.isAlive == true) return

        val endOffset = offset + length
        val appliedEnd = task.totalLength.takeIf { it > 0L }?.let { minOf(endOffset, it) } ?: endOffset
        if (appliedEnd <= offset) return
        pendingRange = null
        cancelTime = 0L
        // The new thread captures this generation, so any later cancel or request makes its checks
        // fail.
        val requestGeneration = ++generation
        currentRange = CacheRange(offset, appliedEnd)
        startOffset = offset
        val nextThread = Thread(
            DownloadTaskRunnable(this, offset, appliedEnd, requestGeneration),
            "FnCacheRangedDownloader-${task.id}-$id"
        ).apply { isDaemon = true }
        thread = nextThread
        nextThread.start()
    }

    fun cancelDownload(backpressureTimeout: Long, reason: String?) {
        pendingRange = null
        // Only the first cancel of a live thread with a reason is logged, but generation is bumped
        // and the call cancelled every time.
        if (reason != null && thread?.isAlive == true && cancelTime <= 0L) {
            cancelTime = System.currentTimeMillis()
            PlayCache.logger.log(
                "fncache downloader cancel requested taskKey=${task.key} id=$id reason=$reason target=$backpressureTimeout current=${describeState()}"
            )
        }
        synchronized(task.lock) {
            generation++
            call?.cancel()
        }
        thread?.interrupt()
    }

    fun downloadRange(start: Long, end: Long, requestGeneration: Long): Boolean {
        val task = task
        val client = task.client
        val url = task.url
        val baseHeaders = task.headers
        // HTTP byte ranges are inclusive while end is exclusive here; e.g. 0 to 1024 becomes
        // bytes=0-1023.
        val range = "bytes=$start-${end - 1}"
        val request = client.newCall(
            url = url,
            headers = baseHeaders + mapOf("Range" to range)
        )
        // The call is published only if the generation is still valid, so a cancel that raced in
        // first cancels the request instead of leaving it running.
        synchronized(task.lock) {
            if (!isGenerationValid(requestGeneration)) {
                request.cancel()
                return false
            }
            call = request
            PlayCache.logger.log(
                "fncache ranged request taskKey=${task.key} id=$id generation=$requestGeneration range=$start-$end"
            )
        }
        try {
            request.execute().use { response ->
                val code = response.code
                val contentRange = response.header("Content-Range")
                PlayCache.logger.log(
                    "fncache ranged response taskKey=${task.key} id=$id generation=$requestGeneration code=$code contentRange=${contentRange ?: "none"}"
                )
                if (code == 416) {
                    // Range not satisfiable: take the total length from the Content-Range header
                    val total = response.header("Content-Range")
                        ?.substringAfterLast('/', "")
                        ?.toLongOrNull()
                    if (total != null && total > 0L) {
                        task.totalLength = total
                        task.updateLength(total)
                    }
                    // Returns true with no body read, so a range past the end counts as finished.
                    return true
                }
                if (!response.isSuccessful) {
                    // A 401 touches the session in StreamSessionRegistry before the failure is
                    // thrown.
                    if (code == 401) StreamSessionRegistry.touch(task.sessionId)
                    throw HttpStatusException(code)
                }
                ResponseChecks.check(
                    code = code,
                    header = contentRange,
                    start = start,
                    end = task.totalLength.takeIf { it > 0L }?.let { total -> minOf(end, total) - 1L },
                    total = task.totalLength.takeIf { it > 0L }
                )
                task.storeResponse(response, start)
                val body = response.bodyStream
                    ?: error("HTTP ${response.code} response body is empty")
                val buffer = ByteArray(65536)
                var position = start
                // The buffered writer is used only with a cache and FETCH_FIRST seeking; otherwise
                // each chunk goes to task.writeChunk with its generation.
                var writer = task.cache
                    ?.takeIf { task.seekMode == SeekMode.FETCH_FIRST }
                    ?.let { OutputBuffer(task.openWriter(), start, ProgressListener(task, this, requestGeneration)) }
                var rangeEnd = end
                val totalLength = task.totalLength.takeIf { it > 0L }
                if (totalLength != null) rangeEnd = minOf(rangeEnd, totalLength)
                // The generation is rechecked before every read, so a cancel stops the copy within
                // one 64 KiB chunk.
                while (isCurrent(requestGeneration) && position < rangeEnd) {
                    // Reads never go past rangeEnd, even if the server sends more.
                    val read = body.read(buffer, 0, minOf(buffer.size.toLong(), rangeEnd - position).toInt())
                    if (read < 0) break
                    if (read == 0) continue
                    if (writer != null) {
                        writer.write(buffer, read)
                    } else {
                        task.writeChunk(
                            downloader = this,
                            position = position,
                            buffer = buffer,
                            length = read,
                            generation = requestGeneration
                        )
                    }
                    position += read.toLong()
                }
                // A stream that ended early while still current fails with EOFException; a
                // cancelled one just falls through.
                if (isCurrent(requestGeneration) && position < rangeEnd) {
                    throw EOFException("Range incomplete: received=${position - start} expected=${rangeEnd - start}")
                }
                // Buffered data is flushed only if this request is still current.
                if (isCurrent(requestGeneration)) writer?.flush()
                // False when a cancel stopped the copy before rangeEnd.
                return position >= rangeEnd
            }
        } finally {
            // Clears call only if it still holds this request, since a newer one may have replaced
            // it.
            synchronized(task.lock) {
                if (call === request) call = null
            }
        }
    }

    /**
     * Valid while the task is neither cancelled nor paused, the thread field is set, and no start
     * or cancel has bumped generation since.
     */
    fun isGenerationValid(requestGeneration: Long): Boolean =
        !task.cancelled && !task.paused && generation == requestGeneration && thread != null
}
