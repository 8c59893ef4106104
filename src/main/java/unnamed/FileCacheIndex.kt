/*
 * Keeps a per-file record of which byte ranges of a cached download are present, stored as a small
 * key=value text index beside the cached data in one directory. Reads parse the index into a
 * IndexEntry, clip and merge its ranges, and pass them through filterExisting before returning.
 * Writes merge the new ranges with the stored ones and publish the result by writing a temp
 * snapshot and renaming it over the index. Reads, writes and removal share one lock, so each index
 * read-modify-write happens as one unit within this instance.
 */
package unnamed

import java.io.File
import java.io.IOException
import kotlin.math.min

class FileCacheIndex(
    private val cacheDirectory: File
) {
    /**
     * Guards every index read, rewrite and delete done through this instance.
     */
    private val lock = Any()

    fun getRanges(fileName: String): List<CacheRange> {
        if (!SafeFileNameRegex.matches(fileName)) return emptyList()
        synchronized(lock) {
            val entry = readIndex(fileName) ?: return emptyList()
            // A stored length of zero or below means unknown, so ranges are then left unclipped.
            val expectedLength = entry.contentLength.takeIf { it > 0 }
            val limit = expectedLength ?: Long.MAX_VALUE
            // Negative starts become 0 and ends are cut at the known length, e.g. with length 100,
            // 90-150 becomes 90-100 and -5-10 becomes 0-10; a range left empty is dropped.
            val sanitized = entry.ranges.mapNotNull { range ->
                val start = range.start.coerceAtLeast(0L)
                val endExclusive = min(range.endExclusive, limit)
                if (endExclusive > start) CacheRange(start, endExclusive) else null
            }
            // Merging again after filterExisting keeps the result sorted and free of overlaps.
            return mergeRanges(filterExisting(cacheDirectory, fileName, mergeRanges(sanitized)))
        }
    }

    fun updateEntry(
        fileName: String,
        cacheKey: String,
        contentLength: Long,
        ranges: List<CacheRange>,
        mergeWithExisting: Boolean = true,
        throwOnFailure: Boolean = false
    ): List<CacheRange> {
        // The timestamp is taken before the lock is entered, so it marks the call time rather than
        // the moment the write starts.
        val now = System.currentTimeMillis()
        if (!SafeFileNameRegex.matches(fileName)) {
            if (throwOnFailure) throw IOException("cache file name is not valid")
            return emptyList()
        }
        synchronized(lock) {
            val existing = readIndex(fileName)
            // With mergeWithExisting false the stored ranges are replaced rather than added to.
            val merged = mergeRanges((if (mergeWithExisting) existing?.ranges.orEmpty() else emptyList()) + ranges)
            val entry = IndexEntry(
                fileName = fileName,
                cacheKey = cacheKey,
                contentLength = contentLength.takeIf { it > 0 } ?: existing?.contentLength ?: -1,
                lastAccessTimeMs = now,
                ranges = merged
            )
            writeIndex(entry, throwOnFailure)
            return merged
        }
    }

    fun hasEntry(fileName: String): Boolean {
        // True if any of the five paths an entry can use exists; this check does not take the
        // lock.
        return File(cacheDirectory, "$fileName.download").exists() ||
            File(cacheDirectory, "$fileName.meta").exists() ||
            indexFile(fileName).exists() ||
            File(cacheDirectory, "$fileName.blocks").exists() ||
            File(cacheDirectory, fileName).exists()
    }

    fun removeEntry(fileName: String): Boolean {
        if (!SafeFileNameRegex.matches(fileName)) return false
        synchronized(lock) {
            deleteEntryFiles(fileName)
            // Succeeds only when none of the entry's paths remain after deletion.
            return !hasEntry(fileName)
        }
    }

    private fun deleteEntryFiles(fileName: String) {
        val children = cacheDirectory.listFiles().orEmpty()
        // Finds temp snapshots that writeIndex left behind, named "<fileName>.idx-<random>.tmp",
        // by matching the text before ".idx-".
        val relatedIndexSnapshots = children.filter { file ->
            if (!file.isFile || !file.name.endsWith(".tmp")) return@filter false
            val marker = file.name.indexOf(".idx-")
            marker > 0 && file.name.substring(0, marker) == fileName
        }
        listOf(
            File(cacheDirectory, "$fileName.download"),
            File(cacheDirectory, "$fileName.meta"),
            indexFile(fileName)
        ).plus(relatedIndexSnapshots).forEach { file ->
            if (file.exists()) {
                file.delete()
            }
        }
        val block = File(cacheDirectory, "$fileName.blocks")
        if (block.exists()) {
            // The blocks path and the complete file may be directories, so they are deleted
            // recursively.
            block.deleteRecursively()
        }
        val complete = File(cacheDirectory, fileName)
        if (complete.exists()) {
            complete.deleteRecursively()
        }
    }

    fun indexFile(fileName: String): File = File(cacheDirectory, "$fileName.idx")

    private fun readIndex(fileName: String): IndexEntry? {
        val file = indexFile(fileName)
        if (!file.exists()) return null
        return runCatching {
            val map = file.readLines().mapNotNull { line ->
                val idx = line.indexOf('=')
                // Lines with no '=' or an empty key are skipped; the value keeps any later '='
                // characters.
                if (idx <= 0) null else Pair(line.substring(0, idx), line.substring(idx + 1))
            }.toMap()
            IndexEntry(
                fileName = fileName,
                cacheKey = map["cacheKey"].orEmpty(),
                contentLength = map["contentLength"]?.toLongOrNull() ?: -1,
                lastAccessTimeMs = map["lastAccessTimeMs"]?.toLongOrNull() ?: file.lastModified(),
                ranges = parseRanges(map["ranges"])
            )
        }.onFailure { throwable ->
            LogUtil.debug("FileCacheIndex", "fncache read index failed file=$fileName error=$throwable")
        }.getOrNull()
    }

    private fun writeIndex(entry: IndexEntry, throwOnFailure: Boolean) {
        runCatching {
            cacheDirectory.mkdirs()
            val file = indexFile(entry.fileName)
            if (file.exists() && !file.isFile) throw IOException("cache index path is not a regular file")
            val rendered = buildString {
                appendLine("cacheKey=${entry.cacheKey}")
                appendLine("contentLength=${entry.contentLength}")
                appendLine("lastAccessTimeMs=${entry.lastAccessTimeMs}")
                appendLine("ranges=${entry.ranges.joinToString(",") { "${it.start}-${it.endExclusive}" }}")
            }
            // The prefix matches the snapshot pattern that deleteEntryFiles removes.
            val temp = File.createTempFile("${entry.fileName}.idx-", ".tmp", cacheDirectory)
            try {
                temp.writeText(rendered)
                // Renaming the finished snapshot over the index means readers see either the old
                // content or the complete new content.
                if (!temp.renameTo(file)) throw IOException("cache index snapshot could not be published")
            } finally {
                // After a successful rename the temp path is gone and this does nothing; otherwise
                // it removes the unpublished snapshot.
                temp.delete()
            }
        }.onFailure { throwable ->
            if (throwOnFailure) throw throwable
            LogUtil.debug("FileCacheIndex", "fncache write index failed file=${entry.fileName} error=$throwable")
        }
    }

    private fun parseRanges(raw: String?): List<CacheRange> {
        if (raw.isNullOrBlank()) return emptyList()
        val items = raw.split(',')
        val ranges = ArrayList<CacheRange>()
        for (item in items) {
            val separator = item.indexOf('-')
            var range: CacheRange? = null
            // Requiring separator > 0 skips items with an empty or negative start, e.g. "-5-10".
            if (separator > 0) {
                val start = item.substring(0, separator).toLongOrNull()
                val endExclusive = item.substring(separator + 1).toLongOrNull()
                // Invalid items are dropped, so "0-10,x,20-15,30-40" yields 0-10 and 30-40.
                if (start != null && endExclusive != null && endExclusive > start) {
                    range = CacheRange(start, endExclusive)
                }
            }
            range?.let { ranges.add(it) }
        }
        return mergeRanges(ranges)
    }

    /** One parsed index file. */
    private class IndexEntry(
        val fileName: String,
        val cacheKey: String,
        val contentLength: Long,
        val lastAccessTimeMs: Long,
        val ranges: List<CacheRange>
    )

    /**
     * Keeps only the parts of ranges whose bytes are on disk: the complete file or the .download
     * file covers 0 up to its length, and block file i of the .blocks folder covers
     * i * 10485760 up to that plus its length.
     */
    private fun filterExisting(directory: File, fileName: String, ranges: List<CacheRange>): List<CacheRange> {
        val present = ArrayList<CacheRange>()
        for (whole in listOf(File(directory, fileName), File(directory, "$fileName.download"))) {
            if (whole.isFile && whole.length() > 0L) present.add(CacheRange(0L, whole.length()))
        }
        File(directory, "$fileName.blocks").listFiles().orEmpty().forEach { block ->
            val index = block.name.removeSuffix(".block").toLongOrNull()
            if (index != null && block.isFile && block.length() > 0L) {
                present.add(CacheRange(index * 10485760L, index * 10485760L + block.length()))
            }
        }
        val available = mergeRanges(present)
        val result = ArrayList<CacheRange>()
        for (range in ranges) {
            for (span in available) {
                val start = maxOf(range.start, span.start)
                val end = min(range.endExclusive, span.endExclusive)
                if (end > start) result.add(CacheRange(start, end))
            }
        }
        return result
    }

    companion object {
        private val SafeFileNameRegex = Regex("^[a-f0-9]{64}$")

        fun mergeRanges(ranges: List<CacheRange>): List<CacheRange> {
            if (ranges.isEmpty()) return emptyList()
            val sorted = ranges
                .filter { it.endExclusive > it.start }
                .sortedBy { it.start }
            val result = mutableListOf<CacheRange>()
            for (range in sorted) {
                val last = result.lastOrNull()
                // Because the start must be strictly greater, adjacent ranges join: 0-10, 10-20,
                // 30-40 becomes 0-20 and 30-40.
                if (last == null || range.start > last.endExclusive) {
                    result.add(range)
                } else if (range.endExclusive > last.endExclusive) {
                    result[result.lastIndex] = CacheRange(last.start, range.endExclusive)
                }
            }
            return result
        }
    }
}
