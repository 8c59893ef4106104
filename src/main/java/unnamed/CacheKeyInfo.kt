/*
 * One open cache session of the native player: it serves read and seek calls for one connection
 * key by streaming the source over HTTP with Range requests. run() opens the source and learns its
 * length; read fills the caller's buffer from the current position; seek moves the position (or
 * answers the size query) and reopens the stream at the new offset on the next read.
 */
package unnamed

import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

class CacheKeyInfo(
    val key: String,
    @Volatile var url: String,
    val httpClient: Any?,
    val taskKey: String,
    val fileName: String,
    val cacheDirectory: File,
    val metaFile: File,
    val policy: CachePolicy,
    val index: FileCacheIndex,
    @Volatile var headers: Map<String, String?>,
    val startOffset: Long,
    val endOffset: Long,
    val queueDepth: Int,
    val readMode: ReadMode,
    val eviction: EvictionPolicy,
    val fetchMode: FetchMode,
    val blockSize: Long,
    val warmupMs: Long,
    val fetchPolicy: ConnectionPolicy,
    val threads: Int,
    val prefetchEnabled: Boolean,
    val bytesLimit: Long,
    val timeouts: ConnectionTimeouts,
    val filePageControl: Boolean,
    val keepOpen: () -> Boolean,
) {
    @JvmField val lock = Any()
    @JvmField val stateLock = Any()

    /** Total size in bytes, -1 until known. */
    @Volatile var length: Long = -1L
    @Volatile var position: Long = 0L
    @Volatile var closed = false
    @Volatile var lastSeekMs = 0L
    @Volatile var seekPosition = -1L
    @Volatile var idleSinceMs = System.currentTimeMillis()
    @JvmField var scheduledTask: Any? = null
    @JvmField var track: Any? = null
    @JvmField val workers = ArrayList<Any>()
    @JvmField var cancelAction: CancelSignal? = null
    @JvmField var codec: CachePrefetcher? = null
    @JvmField var prefetcher: CachePrefetcher? = null
    @JvmField val prefetchAnchorWoken = AtomicBoolean(false)
    /** Set when the session's downloads are cancelled or paused (RangedDownloader stops on either). */
    @Volatile var cancelled = false
    @Volatile var paused = false
    /** The in-memory video cache this session writes into, if any. */
    @JvmField var videoCache: VideoCache? = null
    /** Cache-session state of the CacheTask actions and WriteCallback chunk writes. */
    @JvmField val pendingRecords = ArrayList<FnCacheWrittenSpan>()
    @JvmField var pendingSize = 0L
    @JvmField var touched = false
    @JvmField var ranges: List<ByteRange> = emptyList()
    @JvmField var cacheConnection: ConditionSupplier? = null
    @JvmField var startedAt = 0L
    @JvmField var indexModifiedAt = 0L
    @JvmField val disconnected = AtomicBoolean(false)
    @Volatile var released = false
    @Volatile var stopped = false
    @Volatile var requestId = 0L
    @JvmField var lastWriteTime = 0L
    @JvmField val writeLock = Any()
    @JvmField val writeSignal = Any()
    val handles: BlockFileCache by lazy { BlockFileCache(cacheDirectory, fileName) }

    private var connection: HttpURLConnection? = null
    private var input: InputStream? = null

    val cacheKey: String get() = key
    val idle: Long get() = System.currentTimeMillis() - idleSinceMs
    val isActive: Boolean get() = !closed && input != null

    /** Opens the source at the start offset; 0 on success, -5 when it cannot be opened. */
    fun run(): Int = synchronized(lock) {
        if (!keepOpen()) return -5
        return try {
            open(startOffset)
            0
        } catch (e: Exception) {
            FnCacheTaskLog.logger.log("fncache session open failed key=$key error=$e")
            -5
        }
    }

    private fun open(offset: Long) {
        closeStream()
        val conn = URL(url).openConnection() as HttpURLConnection
        if (timeouts.connectMs > 0) conn.connectTimeout = timeouts.connectMs.toInt()
        if (timeouts.readMs > 0) conn.readTimeout = timeouts.readMs.toInt()
        for ((name, value) in headers) if (value != null) conn.setRequestProperty(name, value)
        if (offset > 0L) conn.setRequestProperty("Range", "bytes=$offset-")
        val code = conn.responseCode
        if (code >= 400) {
            conn.disconnect()
            throw java.io.IOException("HTTP $code")
        }
        val total = when (code) {
            206 -> conn.getHeaderField("Content-Range")?.substringAfterLast('/')?.toLongOrNull() ?: -1L
            else -> conn.contentLengthLong
        }
        if (total > 0) length = total
        connection = conn
        input = conn.inputStream
        position = if (code == 206) offset else 0L
        if (code != 206 && offset > 0L) {
            var skip = offset
            while (skip > 0) {
                val n = input!!.skip(skip)
                if (n <= 0) break
                skip -= n
            }
            position = offset - skip
        }
    }

    /** Bytes read (0 at the end), or -5 on failure. */
    fun read(data: ByteArray, size: Int): Int = synchronized(lock) {
        if (closed) return -5
        idleSinceMs = System.currentTimeMillis()
        if (length in 0..position) return 0
        if (input == null) open(position)
        val n = input!!.read(data, 0, minOf(size, data.size))
        if (n < 0) return 0
        position += n
        return n
    }

    /** SEEK_SET 0, SEEK_CUR 1, SEEK_END 2; 0x10000 (size query) answers the length. */
    fun seek(offset: Long, whence: Int): Long = synchronized(lock) {
        if (whence and 0x10000 != 0) return length
        val target = when (whence) {
            1 -> position + offset
            2 -> if (length >= 0) length + offset else return -5L
            else -> offset
        }
        if (target < 0) return -5L
        if (target != position) {
            closeStream()
            position = target
        }
        lastSeekMs = System.currentTimeMillis()
        seekPosition = target
        return target
    }

    /** Whether the whole resource is known to be cached on disk. */
    fun isCached(): Boolean = length > 0 && index.hasEntry(fileName)

    /** Takes new request headers or URL from the connection's request state. */
    fun updateRequest(snapshot: FnCacheRequestSnapshot) {
        synchronized(lock) {
            headers = snapshot.headers
            if (snapshot.url.isNotEmpty()) url = snapshot.url
            closeStream()
        }
    }

    fun abortFetches() {
        codec?.cancel()
        prefetcher?.cancel()
    }

    /** Stops serving after an unrecoverable read error. */
    fun release() {
        synchronized(lock) { closeStream() }
    }

    fun close() {
        synchronized(lock) {
            closed = true
            abortFetches()
            cancelAction?.invoke()
            closeStream()
        }
    }

    private fun closeStream() {
        try {
            input?.close()
        } catch (_: Exception) {
        }
        connection?.disconnect()
        input = null
        connection = null
    }
}
