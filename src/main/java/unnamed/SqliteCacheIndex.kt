/*
 * Keeps an SQLite index of cached downloads in cache.db inside cacheDir, with per-task metadata,
 * physical spans inside cache files, per-block totals derived from those spans, whole cached
 * resources and HLS task rows. Every public entry point takes lock and then calls openDatabase, so
 * all statements share one lazily opened connection. Writers go through putSpans, which merges
 * spans in memory, folds them into the stored rows with insertSpan, and then recomputes each
 * block's cached_size and span_count. Readers such as getCachedRanges check spans against the
 * files on disk, delete rows that no longer match, and return merged byte ranges.
 */
package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

/**
 * SQLite 缓存索引。
 *
 * - file_metadata 描述原始资源。
 * - cache_span 记录磁盘上的物理范围。
 * - cache_block 记录逻辑块聚合状态。
 */
class SqliteCacheIndex(val cacheDir: File) {
    /**
     * Monitor guarding database and every statement on it; Kotlin's synchronized is reentrant, so
     * methods that hold it may call other locking methods.
     */
    val lock = Any()
    /**
     * Connection cached by openDatabase and reused while it is still open; it is only assigned
     * while lock is held by the calling entry point.
     */
    var database: SQLiteDatabase? = null

    /**
     * getTaskKeys takes no lock itself, so this wrapper supplies it.
     */
    fun listTaskKeys(): LinkedHashSet<String> = synchronized(lock) {
        getTaskKeys()
    }

    /**
     * Reads at most one row, because the limit is "1" and task_key is the primary key; when no row
     * exists it returns null from the whole method.
     */
    fun getMetadata(taskKey: String): FileMetadata? = synchronized(lock) {
        val db = openDatabase()
        db.query(
            "file_metadata",
            arrayOf(
                "url",
                "content_length",
                "content_type",
                "is_part_support",
                "etag",
                "last_modified"
            ),
            "task_key = ?",
            arrayOf(taskKey),
            null,
            null,
            null,
            "1"
        ).use { c ->
            if (!c.moveToFirst()) return null
            // A NULL url becomes an empty string; a NULL content_length reads as 0 through
            // getLong.
            FileMetadata(
                url = c.getString(0).orEmpty(),
                contentLength = c.getLong(1),
                contentType = c.getString(2),
                isPartSupport = c.getInt(3) == 1,
                etag = c.getString(4),
                lastModified = c.getString(5)
            )
        }
    }
    /**
     * Builds one summary per task from blocks that hold data plus resources with status 1 and a
     * positive cached_length, oldest access first.
     */
    fun getTaskSummaries(): ArrayList<TaskSummary> = synchronized(lock) {
        val db = openDatabase()
        // UNION ALL keeps duplicate rows, so a task's size adds block and resource bytes together;
        // ties on access time fall back to earliest creation, then the larger size, then the key.
        db.rawQuery(
            """
            SELECT task_key,
                   SUM(item_size) AS task_size,
                   MIN(item_create_time) AS task_create_time,
                   MAX(item_access_time) AS task_access_time
            FROM (
                SELECT task_key, cached_size AS item_size,
                       create_time AS item_create_time,
                       last_access_time AS item_access_time
                FROM cache_block WHERE cached_size > 0
                UNION ALL
                SELECT task_key, cached_length AS item_size,
                       create_time AS item_create_time,
                       last_access_time AS item_access_time
                FROM cache_resource WHERE status = 1 AND cached_length > 0
            )
            GROUP BY task_key
            ORDER BY task_access_time ASC, task_create_time ASC, task_size DESC, task_key ASC
            """.trimIndent(),
            null
        ).use { cursor ->
            val tasks = ArrayList<TaskSummary>()
            while (cursor.moveToNext()) {
                val taskKey = cursor.getString(0)
                // 对外使用任务键的 SHA-256 十六进制摘要
                val digest = MessageDigest.getInstance("SHA-256").digest(taskKey.toByteArray(Charsets.UTF_8))
                // The format "%02x" writes each byte as two lowercase hex digits, and a negative
                // byte is printed unsigned, so the public key is always 64 characters.
                tasks += TaskSummary(
                    taskKey = taskKey,
                    publicTaskKey = digest.joinToString("") { "%02x".format(it) },
                    size = cursor.getLong(1),
                    createTime = cursor.getLong(2),
                    accessTime = cursor.getLong(3)
                )
            }
            tasks
        }
    }

    /**
     * Returns only blocks with cached bytes, least recently accessed first, with block_index
     * breaking ties.
     */
    fun getBlocks(taskKey: String): List<BlockInfo> = synchronized(lock) {
        val db = openDatabase()
        db.query(
            "cache_block",
            arrayOf(
                "block_index",
                "cached_size",
                "last_access_time"
            ),
            "task_key = ? AND cached_size > 0",
            arrayOf(taskKey),
            null,
            null,
            "last_access_time ASC, block_index ASC"
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    add(
                        BlockInfo(
                            blockIndex = cursor.getLong(0),
                            cachedSize = cursor.getLong(1),
                            lastAccessTime = cursor.getLong(2)
                        )
                    )
                }
            }
        }
    }

    /**
     * Spans are read in task order and only status-1 rows are used; any span whose file or offsets
     * are inconsistent is dropped from the index while it is read.
     */
    fun getCachedRanges(taskKey: String): ArrayList<CacheRange> = synchronized(lock) {
        val db = openDatabase()
        val ranges = ArrayList<CacheRange>()
        val invalidSpanIds = ArrayList<Long>()
        val invalidBlockIndices = linkedSetOf<Long>()
        db.query(
            "cache_span",
            arrayOf("id", "block_index", "position_in_task", "position_in_file", "length", "file_path"),
            "task_key = ? AND status = ?",
            arrayOf(taskKey, STATUS_ACTIVE.toString()),
            null,
            null,
            "position_in_task ASC"
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val spanId = cursor.getLong(0)
                val blockIndex = cursor.getLong(1)
                val start = cursor.getLong(2)
                val positionInFile = cursor.getLong(3)
                val length = cursor.getLong(4)
                // A NULL file_path becomes File(""), which is not a file, so that span is treated
                // as invalid.
                val file = File(cursor.getString(5).orEmpty())
                // The span must fit inside its file: with positionInFile 500 and length 300 the
                // file must be at least 800 bytes long, otherwise the row is removed.
                if (
                    start < 0L ||
                    positionInFile < 0L ||
                    length <= 0L ||
                    !file.isFile ||
                    file.length() < positionInFile + length
                ) {
                    invalidSpanIds += spanId
                    invalidBlockIndices += blockIndex
                } else {
                    ranges += CacheRange(start, start + length)
                }
            }
        }
        // This runs outside any transaction, so each deletion and block update commits on its own.
        deleteSpansAndUpdateBlocks(db, taskKey, invalidSpanIds, invalidBlockIndices)
        // 合并重叠或相接的范围后返回。
        mergeRanges(ranges)
    }

    /**
     * Returns the number of keys asked for, not the number of rows actually deleted.
     */
    fun removeTasks(taskKeys: Set<String>): Int = synchronized(lock) {
        deleteTaskRows(taskKeys)
    }

    /**
     * Deleting a block's spans and its block row happens in one transaction, so on failure neither
     * is removed.
     */
    fun removeBlocks(taskKey: String, blockIndices: List<Long>): Int = synchronized(lock) {
        if (blockIndices.isEmpty()) return@synchronized 0
        val db = openDatabase()
        var blockRows = 0
        db.beginTransaction()
        try {
            blockIndices.forEach { blockIndex ->
                val args = arrayOf(taskKey, blockIndex.toString())
                // Span deletions are not counted; the result counts only cache_block rows removed.
                db.delete("cache_span", "task_key = ? AND block_index = ?", args)
                blockRows += db.delete("cache_block", "task_key = ? AND block_index = ?", args)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        blockRows
    }

    fun putMetadata(
        taskKey: String,
        url: String,
        contentLength: Long,
        contentType: String?,
        isPartSupport: Boolean,
        etag: String?,
        lastModified: String?,
        headers: String?
    ): Unit = synchronized(lock) {
        // Metadata with an unknown or zero length is ignored and no row is written.
        if (contentLength <= 0L) return@synchronized
        val now = System.currentTimeMillis()
        // CONFLICT_REPLACE deletes and reinserts the row, so the earlier create_time is read first
        // and put back in; only update_time moves to now.
        val createTime = getCreateTime(taskKey) ?: now
        val values = ContentValues().apply {
            put("task_key", taskKey)
            put("url", url)
            put("content_length", contentLength)
            put("content_type", contentType)
            put("is_part_support", if (isPartSupport) 1 else 0)
            put("etag", etag)
            put("last_modified", lastModified)
            put("create_time", createTime)
            put("update_time", now)
            put("headers", headers)
        }
        // Because of REPLACE, columns passed as null overwrite earlier non-null values.
        openDatabase().insertWithOnConflict(
            "file_metadata",
            null,
            values,
            SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    /**
     * All spans and their block totals are written in one transaction; an exception leaves the
     * index unchanged.
     */
    fun putSpans(taskKey: String, spans: List<FnCacheWrittenSpan>) = synchronized(lock) {
        // Merging first reduces the rows inserted: spans at 0 with length 100 and at 100 with
        // length 50, in the same block and file, become one span at 0 with length 150.
        val mergedSpans = mergeAdjacentSpans(spans)
        if (mergedSpans.isEmpty()) return@synchronized
        val db = openDatabase()
        val now = System.currentTimeMillis()
        db.beginTransaction()
        try {
            // Each span is merged into the stored rows before its block totals are counted, so the
            // sums include it.
            mergedSpans.forEach { span ->
                insertSpan(db, taskKey, span, now)
                val blockValues = ContentValues().apply {
                    put("task_key", taskKey)
                    put("block_index", span.blockIndex)
                    put("block_start_pos", span.blockStartPosition)
                    put("block_size", 10485760L)
                    // Totals are recomputed from every active span of the block, not added to the
                    // previous value, so repeated writes do not count bytes twice.
                    put("cached_size", sumCachedLength(db, taskKey, span.blockIndex))
                    put("span_count", countSpans(db, taskKey, span.blockIndex))
                    put("create_time", now)
                    put("last_access_time", now)
                    put("access_count", 0)
                }
                // Replacing on the (task_key, block_index) conflict also resets create_time to now
                // and access_count to 0 for an existing block.
                val result = db.insertWithOnConflict(
                    "cache_block",
                    null,
                    blockValues,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
                // Throwing skips setTransactionSuccessful, so endTransaction rolls back every span
                // written in this call.
                if (result == -1L) throw SQLiteException("cache block index write failed")
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * 用给定的 span 替换该任务全部的 span 与块记录。
     */
    fun replaceSpans(taskKey: String, spans: ArrayList<FnCacheWrittenSpan>) = synchronized(lock) {
        // The outer transaction covers the deletes and the nested transaction in putSpans, so a
        // failure restores the old rows; with an empty list the task ends up with no spans or
        // blocks.
        val db = openDatabase()
        db.beginTransaction()
        try {
            db.delete("cache_span", "task_key = ?", arrayOf(taskKey))
            db.delete("cache_block", "task_key = ?", arrayOf(taskKey))
            putSpans(taskKey, spans)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun updateAccessTimes(taskKey: String, accessTimes: Map<Long, Long>) = synchronized(lock) {
        if (accessTimes.isEmpty()) return@synchronized
        val db = openDatabase()
        db.beginTransaction()
        try {
            // Each update re-enters lock and also increments that block's access_count; block
            // indices with no row are skipped silently.
            accessTimes.forEach { (blockIndex, accessTime) -> updateAccessTime(blockIndex, taskKey, accessTime) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * 将该任务所有块的最后访问时间设为给定值。
     */
    fun touchBlock(accessTime: Long, taskKey: String): Unit = synchronized(lock) {
        // Unlike updateAccessTime, this leaves access_count unchanged.
        val db = openDatabase()
        val values = ContentValues().apply {
            put("last_access_time", accessTime)
        }
        db.update("cache_block", values, "task_key = ?", arrayOf(taskKey))
    }

    /**
     * Takes no lock; listTaskKeys is the locked entry point.
     */
    fun getTaskKeys(): LinkedHashSet<String> {
        val db = openDatabase()
        // UNION removes duplicate keys, so a task found in several tables appears once.
        val rows = db.rawQuery(
            "SELECT task_key FROM file_metadata " +
                "UNION SELECT task_key FROM cache_block " +
                "UNION SELECT task_key FROM cache_span " +
                "UNION SELECT task_key FROM cache_resource " +
                "UNION SELECT task_key FROM http_proxy_hls_task",
            null
        )
        return rows.use { c ->
            LinkedHashSet<String>().apply {
                // NULL and blank keys are skipped; the LinkedHashSet keeps the order the rows
                // arrive in.
                while (c.moveToNext()) c.getString(0)?.takeIf { it.isNotBlank() }?.let(this::add)
            }
        }
    }

    /**
     * The SQL increments access_count on each call, so repeated touches of one block add up.
     */
    fun updateAccessTime(blockIndex: Long, taskKey: String, accessTime: Long) = synchronized(lock) {
        openDatabase().execSQL(
            "UPDATE cache_block SET last_access_time = ?, access_count = access_count + 1 WHERE task_key = ? AND block_index = ?",
            arrayOf(accessTime, taskKey, blockIndex)
        )
    }

    /**
     * Deletes every row for each key across all five tables in one transaction; takes no lock, so
     * removeTasks supplies it.
     */
    fun deleteTaskRows(taskKeys: Set<String>): Int {
        if (taskKeys.isEmpty()) return 0
        val db = openDatabase()
        db.beginTransaction()
        try {
            taskKeys.forEach { taskKey ->
                val arg = arrayOf(taskKey)
                db.delete("cache_span", "task_key = ?", arg)
                db.delete("cache_block", "task_key = ?", arg)
                db.delete("cache_resource", "task_key = ?", arg)
                db.delete("http_proxy_hls_task", "task_key = ?", arg)
                db.delete("file_metadata", "task_key = ?", arg)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return taskKeys.size
    }

    /**
     * Used by putMetadata to keep the first creation time; returns null when the task has no
     * metadata row yet.
     */
    fun getCreateTime(taskKey: String): Long? {
        val db = openDatabase()
        db.query(
            "file_metadata",
            arrayOf("create_time"),
            "task_key = ?",
            arrayOf(taskKey),
            null,
            null,
            null,
            "1"
        ).use { c -> return if (c.moveToFirst()) c.getLong(0) else null }
    }

    /**
     * Returns the cached connection while it is open; otherwise it creates cacheDir, opens or
     * creates cache.db, and stores the new handle.
     */
    fun openDatabase(): SQLiteDatabase {
        database?.takeIf { it.isOpen }?.let { return it }
        cacheDir.mkdirs()
        // Write-ahead logging with synchronous=NORMAL is set on each newly opened connection.
        return SQLiteDatabase.openOrCreateDatabase(File(cacheDir, "cache.db"), null).apply {
            enableWriteAheadLogging()
            execSQL("PRAGMA synchronous=NORMAL")
            // Every statement uses IF NOT EXISTS, so running this on every open leaves existing
            // data untouched.
            createTables()
            database = this
        }
    }

    /**
     * Defines the five tables; the UNIQUE constraints are the keys that the CONFLICT_REPLACE
     * writes collide on.
     */
    private fun SQLiteDatabase.createTables() {
        execSQL(
            """
            CREATE TABLE IF NOT EXISTS file_metadata (
                task_key TEXT PRIMARY KEY,
                url TEXT,
                content_length INTEGER,
                content_type TEXT,
                is_part_support INTEGER DEFAULT 0,
                etag TEXT,
                last_modified TEXT,
                create_time INTEGER DEFAULT 0,
                update_time INTEGER DEFAULT 0,
                headers TEXT
            )
            """.trimIndent()
        )

        execSQL(
            """
            CREATE TABLE IF NOT EXISTS cache_resource (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                task_key TEXT NOT NULL,
                resource_key TEXT NOT NULL,
                resource_type TEXT NOT NULL,
                url TEXT,
                file_path TEXT,
                range_header TEXT,
                content_length INTEGER DEFAULT 0,
                cached_length INTEGER DEFAULT 0,
                etag TEXT,
                last_modified TEXT,
                response_headers TEXT,
                create_time INTEGER DEFAULT 0,
                last_access_time INTEGER DEFAULT 0,
                status INTEGER DEFAULT 0,
                UNIQUE(task_key, resource_key)
            )
            """.trimIndent()
        )

        execSQL(
            """
            CREATE TABLE IF NOT EXISTS http_proxy_hls_task (
                task_key TEXT PRIMARY KEY,
                state INTEGER DEFAULT 0,
                create_time INTEGER DEFAULT 0,
                update_time INTEGER DEFAULT 0,
                seek_count INTEGER DEFAULT 0,
                completed_time INTEGER DEFAULT 0
            )
            """.trimIndent()
        )

        // New spans default to status 1, the same value as STATUS_ACTIVE, which every span query
        // filters on.
        execSQL(
            """
            CREATE TABLE IF NOT EXISTS cache_span (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                task_key TEXT NOT NULL,
                block_index INTEGER,
                position_in_task INTEGER,
                position_in_file INTEGER,
                length INTEGER,
                file_path TEXT,
                create_time INTEGER DEFAULT 0,
                last_access_time INTEGER DEFAULT 0,
                status INTEGER DEFAULT 1,
                UNIQUE(
                    task_key,
                    block_index,
                    position_in_task,
                    position_in_file
                )
            )
            """.trimIndent()
        )

        // One row per (task_key, block_index); cached_size and span_count are derived from
        // cache_span and are rewritten whenever spans change.
        execSQL(
            """
            CREATE TABLE IF NOT EXISTS cache_block (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                task_key TEXT NOT NULL,
                block_index INTEGER,
                block_start_pos INTEGER,
                block_size INTEGER,
                cached_size INTEGER DEFAULT 0,
                span_count INTEGER DEFAULT 0,
                create_time INTEGER DEFAULT 0,
                last_access_time INTEGER DEFAULT 0,
                access_count INTEGER DEFAULT 0,
                UNIQUE(task_key, block_index)
            )
            """.trimIndent()
        )

        // Matches the task_key lookups ordered by position_in_task in getCachedRanges.
        execSQL("CREATE INDEX IF NOT EXISTS idx_cache_span_task_position ON cache_span(task_key, position_in_task)")
        execSQL("CREATE INDEX IF NOT EXISTS idx_cache_resource_task_access ON cache_resource(task_key, last_access_time)")
    }

    companion object {
        /**
         * Status value that marks a span as usable; reads and block totals count only spans with
         * it.
         */
        private const val STATUS_ACTIVE = 1

        /**
         * Concurrent map from a cache directory to a store, so threads can use it without lock.
         */
        @JvmField
        val instances = ConcurrentHashMap<File, SqliteCacheIndex>()

        /**
         * 按起点排序后合并重叠或相接的区间。
         */
        @JvmStatic
        fun mergeRanges(ranges: ArrayList<CacheRange>): ArrayList<CacheRange> {
            // Ranges are sorted by start, and a range that starts at or before the last end is
            // folded into it: [0,10), [5,20), [20,30), [40,50) become [0,30) and [40,50).
            val result = ArrayList<CacheRange>()
            ranges.sortedWith(compareBy<CacheRange> { it.start }).forEach { range ->
                val previous = result.lastOrNull()
                // Using <= joins ranges that only touch, such as [5,20) and [20,30).
                if (previous != null && range.start <= previous.endExclusive) {
                    if (range.endExclusive > previous.endExclusive) {
                        result[result.lastIndex] = CacheRange(previous.start, range.endExclusive)
                    }
                } else {
                    result += range
                }
            }
            return result
        }

        /**
         * 合并属于同一块、同一物理文件且位置重叠或连续的 span。
         */
        @JvmStatic
        fun mergeAdjacentSpans(spans: List<FnCacheWrittenSpan>): ArrayList<FnCacheWrittenSpan> {
            val result = ArrayList<FnCacheWrittenSpan>()
            // The longest span comes first for equal starts, so it becomes the base for the rest.
            spans.sortedWith(
                compareBy<FnCacheWrittenSpan> { it.positionInTask }
                    .thenByDescending { it.length }
            ).forEach { span ->
                val previous = result.lastOrNull()
                val previousEnd = previous?.let { it.positionInTask + it.length }
                // Merging only compares with the last kept span, so a span from another block or
                // file in between stops later spans from joining earlier ones.
                if (
                    previous != null &&
                    previous.blockIndex == span.blockIndex &&
                    previous.filePath == span.filePath &&
                    previousEnd != null &&
                    span.positionInTask <= previousEnd
                ) {
                    val mergedEnd = maxOf(previousEnd, span.positionInTask + span.length)
                    result[result.lastIndex] = previous.copy(
                        length = mergedEnd - previous.positionInTask
                    )
                } else {
                    result += span
                }
            }
            return result
        }

        /**
         * 插入一个物理 span，并把它与同 task、同 block、同文件的重叠或连续记录合并。
         */
        @JvmStatic
        fun insertSpan(db: SQLiteDatabase, taskKey: String, span: FnCacheWrittenSpan, now: Long) {
            // Starts from the new span's task range and adds every stored span of the same task,
            // block and file, whatever its status.
            val mergedRanges = ArrayList<CacheRange>().apply {
                add(CacheRange(span.positionInTask, span.positionInTask + span.length))
            }
            db.query(
                "cache_span",
                arrayOf("position_in_task", "length"),
                "task_key = ? AND block_index = ? AND file_path = ?",
                arrayOf(taskKey, span.blockIndex.toString(), span.filePath),
                null,
                null,
                "position_in_task"
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val start = cursor.getLong(0)
                    mergedRanges += CacheRange(start, start + cursor.getLong(1))
                }
            }
            // The matching rows are deleted and written back merged, so overlapping or touching
            // rows collapse into one.
            db.delete(
                "cache_span",
                "task_key = ? AND block_index = ? AND file_path = ?",
                arrayOf(taskKey, span.blockIndex.toString(), span.filePath)
            )

            mergeRanges(mergedRanges).forEach { range ->
                val values = ContentValues().apply {
                    put("task_key", taskKey)
                    put("block_index", span.blockIndex)
                    put("position_in_task", range.start)
                    // The file offset is derived from the block start: with blockStartPosition
                    // 1000 and a range starting at 1500, position_in_file is 500.
                    put("position_in_file", range.start - span.blockStartPosition)
                    put("length", range.length())
                    put("file_path", span.filePath)
                    put("create_time", now)
                    put("last_access_time", now)
                    put("status", STATUS_ACTIVE)
                }
                // Merged ranges have distinct starts and the old rows are gone, so the unique key
                // should not collide; insertOrThrow raises any error into the caller's
                // transaction.
                db.insertOrThrow("cache_span", null, values)
            }
        }

        /**
         * COALESCE turns the sum of zero rows into 0 rather than NULL.
         */
        @JvmStatic
        fun sumCachedLength(db: SQLiteDatabase, taskKey: String, blockIndex: Long): Long {
            db.rawQuery(
                "SELECT COALESCE(SUM(length), 0) FROM cache_span WHERE task_key = ? AND block_index = ? AND status = ?",
                arrayOf(taskKey, blockIndex.toString(), STATUS_ACTIVE.toString())
            ).use { c -> return if (c.moveToFirst()) c.getLong(0) else 0L }
        }

        /**
         * Counts only active spans, so these totals agree with sumCachedLength.
         */
        @JvmStatic
        fun countSpans(db: SQLiteDatabase, taskKey: String, blockIndex: Long): Int {
            db.rawQuery(
                "SELECT COUNT(*) FROM cache_span WHERE task_key = ? AND block_index = ? AND status = ?",
                arrayOf(taskKey, blockIndex.toString(), STATUS_ACTIVE.toString())
            ).use { c -> return if (c.moveToFirst()) c.getInt(0) else 0 }
        }

        /**
         * Removes the listed span rows by id, then fixes up each block that lost spans.
         */
        @JvmStatic
        fun deleteSpansAndUpdateBlocks(
            db: SQLiteDatabase,
            taskKey: String,
            spanIds: List<Long>,
            blockIndices: Set<Long>
        ) {
            spanIds.forEach { spanId ->
                db.delete("cache_span", "id = ?", arrayOf(spanId.toString()))
            }
            blockIndices.forEach { blockIndex ->
                val spanCount = countSpans(db, taskKey, blockIndex)
                // A block with no remaining active spans is deleted; otherwise its size and count
                // are recomputed from the spans left.
                if (spanCount == 0) {
                    db.delete(
                        "cache_block",
                        "task_key = ? AND block_index = ?",
                        arrayOf(taskKey, blockIndex.toString())
                    )
                } else {
                    val values = ContentValues().apply {
                        put("cached_size", sumCachedLength(db, taskKey, blockIndex))
                        put("span_count", spanCount)
                    }
                    db.update(
                        "cache_block",
                        values,
                        "task_key = ? AND block_index = ?",
                        arrayOf(taskKey, blockIndex.toString())
                    )
                }
            }
        }

    }
}
