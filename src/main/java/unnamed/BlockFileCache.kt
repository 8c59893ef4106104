/*
 * Stores one media file as block files of 10485760 bytes each, and uses a whole-file download file
 * as a fallback for reads. Reads and writes split an absolute byte range into per-block slices.
 * Each slice runs through the journal's withBlock when a journal is present and readable, and
 * through withFile otherwise. withFile keeps at most 10 open handles, keyed by block index and
 * guarded by lock. clear and deleteBlock close handles before they delete files, and they update
 * the journal under its own lock.
 */
package unnamed

import java.io.File
import java.io.RandomAccessFile
import kotlin.jvm.internal.Ref

/**
 * 分块缓存读写器，每个分块 10485760 字节。
 */
class BlockFileCache(cacheDirectory: File, fileName: String) {
    /** The directory-level store of VideoCache (fileStore): its index files, no media file of its own. */
    constructor(cacheDirectory: File) : this(cacheDirectory, "")

    val blocksFile: File = File(cacheDirectory, "$fileName.blocks")

    val downloadFile: File = File(cacheDirectory, "$fileName.download")

    @Volatile
    var journal: FileBlockCache? = null

    val lock = Any()
    /**
     * The map is access-ordered because the third argument is true, so iteration starts at the
     * least recently used handle; withFile evicts from that end.
     */
    val openFiles = LinkedHashMap<Long, RandomAccessFile>(10, 0.75f, true)

    fun blockFile(position: Long): File = File(blocksFile, "$position.block")

    /**
     * 清空整个媒体的分块缓存。
     */
    fun clear() {
        // The journal's block set is emptied and its version bumped under its lock before any
        // handle is closed or any file deleted.
        journal?.let { e ->
            synchronized(e.lock) {
                e.blocks.clear()
                e.version++
            }
        }

        closeAll()

        if (blocksFile.exists()) blocksFile.deleteRecursively()

        if (downloadFile.exists()) downloadFile.delete()
    }

    /**
     * 关闭所有已打开的随机读写句柄。
     */
    fun closeAll() {
        synchronized(lock) {
            // 逐个关闭随机读写句柄；单个句柄关闭失败不影响其它句柄释放。
            val iterator = openFiles.values.iterator()
            while (iterator.hasNext()) {
                val file = iterator.next()
                try {
                    file.close()
                } catch (e: Throwable) {
                    Unit
                }
            }

            openFiles.clear()
        }
    }

    /**
     * 关闭指定分块对应的随机读写句柄。
     */
    fun closeBlock(position: Long) {
        synchronized(lock) {
            val file = openFiles.remove(position) ?: return
            try {
                file.close()
            } catch (e: Throwable) {
                Unit
            }
        }
    }

    /**
     * 删除指定分块；存在整体下载文件时不删除并返回 false。
     */
    fun deleteBlock(position: Long): Boolean {
        // The handle is closed first. When a download file exists, the method returns false and
        // the block file stays.
        closeBlock(position)

        if (downloadFile.exists()) return false

        val file = blockFile(position)
        // A block file that is already absent counts as deleted, and the journal entry is removed
        // only when deletion succeeded.
        val deleted = !file.exists() || file.delete()

        if (deleted) {
            journal?.let { e ->
                synchronized(e.lock) {
                    e.blocks.remove(position)
                    e.version++
                }
            }
        }

        return deleted
    }

    /**
     * 从本地缓存文件中读取一段连续字节，返回实际读取的字节数。
     */
    fun read(position: Long, buffer: ByteArray, length: Int, limit: Long): Int {
        if (length <= 0 || position >= limit) return 0

        // The read is clamped to limit: position 100, length 50 and limit 120 read at most 20
        // bytes.
        val total = minOf(length.toLong(), limit - position).toInt()

        var readCount = 0
        var offset = position

        while (readCount < total) {
            // Worked split: position 10485700 with 200 bytes reads 60 bytes from block 0 at offset
            // 10485700, then 140 bytes from block 1 at offset 0.
            val blockOffset = (offset % 10485760L).toInt()
            val chunk = minOf(total - readCount, 10485760 - blockOffset)
            val blockIndex = offset / 10485760L

            val blockEndExclusive = blockFile(blockIndex)

            // A block file is used only if it already extends past the in-block offset. Otherwise
            // the download file is read at the absolute offset, and -1 stops the loop when neither
            // file can serve the slice.
            val count = if (blockEndExclusive.exists() && blockEndExclusive.length() > blockOffset) {
                val journal = journal

                if (journal != null && journal.canRead()) {
                    (journal.withBlock(
                        blockIndex,
                        0L,
                        ReadIntTask(this, blockIndex, blockEndExclusive, blockOffset, buffer, readCount, chunk)
                    ) as Number).toInt()
                } else {
                    (withFile(this, blockIndex, blockEndExclusive, DecodeParams(blockOffset, readCount, chunk, buffer)) as Number).toInt()
                }
            } else if (downloadFile.exists() && downloadFile.length() > offset) {
                RandomAccessFile(downloadFile, "r").use {
                            it.seek(offset)

                            it.read(buffer, readCount, minOf(chunk.toLong(), it.length() - offset).toInt())
                        }
            } else {
                -1
            }

            if (count <= 0) break

            readCount += count
            offset += count

            if (count < chunk) break
        }

        return readCount
    }

    /**
     * 将一段字节写入分块缓存，并返回每个分块内写入的区间。
     */
    fun readSegments(position: Long, buffer: ByteArray, length: Int): List<FnCacheWrittenSpan> {
        if (length <= 0) return emptyList()

        blocksFile.mkdirs()

        val written = ArrayList<FnCacheWrittenSpan>()

        // The position in buffer is kept in a Ref so the per-block task can see it; it advances
        // only after the slice has been handed over.
        val blockStart = Ref.IntRef()
        var offset = position

        while (blockStart.element < length) {
            val blockOffset = (offset % 10485760L).toInt()
            val chunk = minOf(length - blockStart.element, 10485760 - blockOffset)
            val blockIndex = offset / 10485760L

            val blockEndExclusive = blockFile(blockIndex)

            // This is the end offset of the slice inside the block. It is passed to the journal
            // where read passes 0L.
            val blockEnd = (blockOffset + chunk).toLong()
            val journal = journal

            if (journal != null && journal.canRead()) {
                journal.withBlock(blockIndex, blockEnd, FileWriteTask(this, blockIndex, blockEndExclusive, blockOffset, buffer, blockStart, chunk))
            } else {
                withFile(this, blockIndex, blockEndExclusive, WrittenSpanTask(blockOffset, buffer, blockStart, chunk))
            }

            val absolutePath = blockEndExclusive.absolutePath

            // Each span records the block index, the block start (blockIndex * 10485760), the
            // absolute offset, the in-block offset, the length and the block file's absolute path.
            written.add(FnCacheWrittenSpan(blockIndex, blockIndex * 10485760L, offset, blockOffset.toLong(), chunk.toLong(), absolutePath))

            blockStart.element += chunk

            offset += chunk
        }

        return written
    }

    companion object {
        /** A block read run on its open file (ReadIntTask). */
        @JvmStatic
        fun readBlock(cache: BlockFileCache, position: Long, file: File, callback: Callback3): Any? =
            withFile(cache, position, file, callback)

        /**
         * 从热点文件池中获取随机读写句柄，必要时创建新句柄，超出 10 个时淘汰最久未用的句柄。
         */
        fun withFile(cache: BlockFileCache, position: Long, file: File, callback: Callback3): Any? {
            // 在锁内统一打开、淘汰句柄并执行读写。
            synchronized(cache.lock) {
                var raf = cache.openFiles[position]
                // A cached handle whose file has been deleted on disk is closed and replaced by a
                // fresh handle.
                if (raf != null && !file.exists()) {
                    try {
                        raf.close()
                    } catch (e: Throwable) {
                        Unit
                    }

                    cache.openFiles.remove(position)
                    raf = null
                }

                if (raf == null) {
                    raf = RandomAccessFile(file, "rw")
                    cache.openFiles[position] = raf

                    val d = cache.openFiles

                    // Opening an eleventh handle closes least recently used entries until 10
                    // remain; the callback then runs while lock is still held.
                    while (d.size > 10) {
                        val iterator = d.entries.iterator()
                        if (!iterator.hasNext()) break

                        val entry = iterator.next()
                        iterator.remove()

                        try {
                            entry.value.close()
                        } catch (e: Throwable) {
                            Unit
                        }
                    }
                }

                return callback.invoke(raf)
            }
        }
    }
}
