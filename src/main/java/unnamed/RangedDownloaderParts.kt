/*
 * What RangedDownloader (one ranged HTTP download of a cache session, CacheKeyInfo) calls under
 * these names: the session's client, length and chunk writes, the download thread's body, the
 * response checks and the buffered writer's sink.
 */
package unnamed

import com.welririx.libnetwork.network.StreamingHttpCall
import com.welririx.libnetwork.network.StreamingHttpClient
import com.welririx.libnetwork.network.StreamingHttpResponse
import java.io.IOException
import java.io.InputStream

/** The session's total length (CacheKeyInfo.length), -1 until known. */
var CacheKeyInfo.totalLength: Long
    get() = length
    set(value) {
        length = value
    }

val CacheKeyInfo.id: String get() = key

val CacheKeyInfo.sessionId: String get() = key

/** The session's streaming client, taking headers that may hold nulls (dropped). */
val CacheKeyInfo.client: CacheHttpClient get() = CacheHttpClient(httpClient as StreamingHttpClient)

class CacheHttpClient(private val client: StreamingHttpClient) {
    fun newCall(url: String, headers: Map<String, String?>): StreamingHttpCall =
        client.newCall(url, headers.mapNotNull { (name, value) -> value?.let { name to it } }.toMap())
}

/** The in-memory video cache the session writes into, when one is attached. */
val CacheKeyInfo.cache: VideoCache? get() = videoCache

val CacheKeyInfo.seekMode: SeekMode get() = SeekMode.valueOf(fetchMode.name)

/** Records a length learned from the server in the session and its index entry. */
fun CacheKeyInfo.updateLength(total: Long) {
    length = total
    index.updateEntry(fileName, key, total, index.getRanges(fileName))
}

/** Takes the total length from a response's Content-Range (or Content-Length from offset 0) when still unknown. */
fun CacheKeyInfo.storeResponse(response: StreamingHttpResponse, start: Long) {
    if (length > 0L) return
    val total = response.header("Content-Range")?.substringAfterLast('/', "")?.toLongOrNull()
        ?: response.contentLength.takeIf { it > 0L && start == 0L && response.code == 200 }
    if (total != null && total > 0L) updateLength(total)
}

/** The buffer size of the chunk writer that batches a download's bytes for the video cache. */
fun CacheKeyInfo.openWriter(): Int = 262144

/** Writes one downloaded chunk at [position] while the download is still current. */
fun CacheKeyInfo.writeChunk(downloader: RangedDownloader, position: Long, buffer: ByteArray, length: Int, generation: Long) {
    if (!downloader.isCurrent(generation) || length <= 0) return
    val videoCache = videoCache
    if (videoCache != null) {
        videoCache.putVideoData(key, position, buffer, length, this.length)
    } else {
        writeStreamChunk(position, buffer, length)
    }
}

val StreamingHttpResponse.isSuccessful: Boolean get() = code in 200..299

val StreamingHttpResponse.bodyStream: InputStream? get() = body

class HttpStatusException(val code: Int) : IOException("HTTP $code")

object ResponseChecks {
    /**
     * A ranged request must be answered from [start]: a 206 whose Content-Range starts elsewhere,
     * or a 200 (whole body) for a start past 0, is refused.
     */
    fun check(code: Int, header: String?, start: Long, end: Long?, total: Long?) {
        if (code == 206) {
            val first = header?.substringAfter("bytes ", "")?.substringBefore('-')?.trim()?.toLongOrNull()
            if (first != null && first != start) throw IOException("Content-Range $header does not start at $start")
        } else if (start > 0L) {
            throw IOException("HTTP $code ignored the range from $start")
        }
    }
}

/** The buffered writer's sink: hands each batch to the session while the download is current. */
class ProgressListener(
    private val task: CacheKeyInfo,
    private val downloader: RangedDownloader,
    private val generation: Long,
) : Function3Callback {
    override fun invoke(offset: Any?, buffer: Any?, length: Any?): Any? {
        task.writeChunk(downloader, offset as Long, buffer as ByteArray, length as Int, generation)
        return Unit
    }
}

/** The download thread's body: one ranged request, then the range queued meanwhile, if any. */
class DownloadTaskRunnable(
    private val downloader: RangedDownloader,
    private val start: Long,
    private val end: Long,
    private val generation: Long,
) : Runnable {
    override fun run() {
        try {
            downloader.downloadRange(start, end, generation)
        } catch (e: Exception) {
            PlayCache.logger.log("fncache ranged download failed taskKey=${downloader.task.key} id=${downloader.id} error=$e")
        }
        val next = synchronized(downloader.task.lock) {
            if (downloader.thread === Thread.currentThread()) downloader.thread = null
            downloader.pendingRange
        }
        if (next != null) downloader.startDownload(next.start, next.length())
    }
}
