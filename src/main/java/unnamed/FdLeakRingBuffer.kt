/*
 * Keeps values in a ring buffer whose long timestamps strictly increase from head to tail, and
 * also acts as an fd-leak callback that zips dump files, reports the result and forwards each
 * callback to a delegate. The untyped keys and values fields are cast per use. The ring methods
 * treat them as a LongArray of timestamps and a parallel object array, which among the
 * constructors shown only mode 5 allocates. toSnapshot, the callbacks and reportFdLeak read the
 * same fields as other types. grow, popUntil and removeHead are not synchronized themselves and
 * are reached here only through push, pollUntil and poll.
 */
package unnamed

import android.text.TextUtils
import java.io.File
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class FdLeakRingBuffer : SnapshotProvider, FdLeakCallback {
    /**
     * Timestamp ring, parallel to values by index; the callback methods read it as an
     * FdLeakCallback delegate instead, and toSnapshot reads it as a TypedHolder.
     */
    private var keys: Any? = null
    /**
     * Value ring whose slots are nulled on removal; toSnapshot reads it as a SnapshotFilter and
     * reportFdLeak reads it as a StateHolder.
     */
    private var values: Any? = null
    /**
     * Count of live entries from head; reportFdLeak also passes head and size as a range to
     * readRange.
     */
    private var size: Int = 0
    /**
     * Index of the oldest entry; it moves forward on removal and resets to 0 on clear or grow.
     */
    private var head = 0

    @Synchronized
    fun push(value: Any?, time: Long) {
        // If the new time is not later than the newest entry, the whole buffer is dropped so that
        // order holds; e.g. head 8, size 3 and capacity 10 put the newest entry at (8 + 3 - 1) %
        // 10 = 0.
        val s = this.size
        if (s > 0) {
            val lastIdx = (this.head + s - 1) % (this.values as Array<Any?>).size
            if (time <= (this.keys as LongArray)[lastIdx]) clear()
        }
        // grow runs first because it may double the arrays and reset head to 0, which changes the
        // tail index computed next.
        grow()
        val idx = (this.head + this.size) % (this.values as Array<Any?>).size
        (this.keys as LongArray)[idx] = time
        (this.values as Array<Any?>)[idx] = value
        this.size++
    }

    /**
     * Only values are nulled, to release references; stale timestamps stay but are never read
     * outside head..head+size.
     */
    @Synchronized
    fun clear() {
        this.head = 0
        this.size = 0
        (this.values as Array<Any?>).fill(null)
    }

    /**
     * Doubles capacity only when full and unrolls the ring so the oldest entry lands at index 0;
     * e.g. with capacity 4 and head 3, slot 3 moves to 0, slots 0..2 move to 1..3, and capacity
     * becomes 8.
     */
    fun grow() {
        val arr = this.values
        val cap = (arr as Array<*>).size
        val need = this.size
        if (need < cap) return
        val newArr = arrayOfNulls<Any>(cap * 2)
        val newTs = LongArray(cap * 2)
        System.arraycopy(this.keys as LongArray, this.head, newTs, 0, cap - this.head)
        System.arraycopy(
            this.values as Array<*>, this.head, newArr, 0, cap - this.head
        )
        // With head 0, the first copy has already moved every entry in order.
        if (this.head > 0) {
            System.arraycopy(this.keys as LongArray, 0, newTs, cap - this.head, this.head)
            System.arraycopy(
                this.values as Array<*>, 0, newArr, cap - this.head, this.head
            )
        }
        this.keys = newTs
        this.values = newArr
        this.head = 0
    }

    /**
     * Removes the entries whose timestamp is not after [time] and returns the last one
     * removed, or null if none. When the flag is false, a later entry is taken as well
     * if it is closer to [time] than the entry before it.
     */
    fun popUntil(time: Long, or_equal: Boolean): Any? {
        // diff holds time minus the last removed timestamp and turns negative once an entry after
        // time has been taken, so the next later entry stops the loop. E.g. time 100 and entries
        // 90, 103, 110 with the flag false: 90 is removed (diff 10); 103 is 3 away, which is under
        // 10, so it is removed too; 110 stops the loop, and the result is 103. With the flag
        // false, even a head far after time is removed, since the first comparison is against
        // Long.MAX_VALUE.
        var diff: Long = Long.MAX_VALUE
        var result: Any? = null
        while (this.size > 0) {
            val timeVal = this.keys as LongArray
            val diffVal = time - timeVal[this.head]
            if (diffVal < 0L && (or_equal || -diffVal >= diff)) {
                break
            } else {
                diff = diffVal
                result = removeHead()
            }
        }
        return result
    }

    /**
     * A null result can mean an empty buffer or a stored null value.
     */
    @Synchronized
    fun poll(): Any? = if (this.size == 0) null else removeHead()

    /**
     * Strict mode: only entries at or before time are removed.
     */
    @Synchronized
    fun pollUntil(time: Long): Any? = popUntil(time, true)

    fun removeHead(): Any? {
        // Both poll and popUntil check size before calling this.
        AppContainer.require(this.size > 0)
        val arr = this.values as Array<Any?>
        val value = arr[this.head]
        arr[this.head] = null
        // Wraps to the array start; e.g. head 9 in capacity 10 becomes 0.
        this.head = (this.head + 1) % arr.size
        this.size--
        return value
    }

    @Synchronized
    fun size(): Int = this.size

    /**
     * Builds a RingSnapshot from head, size and keys as a TypedHolder, as the non-5 mode
     * constructor sets up, and applies values as a filter only when it is not null.
     */
    override fun toSnapshot(): Snapshot {
        val builder = RingSnapshot(this.head, this.size, this.keys as TypedHolder)
        val filter = this.values as SnapshotFilter?
        filter?.let { builder.applyFilter(it) }
        return builder
    }

    /**
     * Reads other's keys and values as FloatArray and passes both through
     * AppContextHolder.copyArray. head becomes a third of the keys length (9 gives 3), and other's
     * size maps to 5 for 1, 6 for 2 and 4 for anything else.
     */
    constructor(other: FdLeakRingBuffer) {
        val otherKeys = other.keys as FloatArray
        head = otherKeys.size / 3
        keys = AppContextHolder.copyArray(otherKeys)
        values = AppContextHolder.copyArray(other.values as FloatArray)
        size = when (other.size) {
            1 -> 5
            2 -> 6
            else -> 4
        }
    }

    constructor(head: Int, keys: FloatArray, values: FloatArray, size: Int) {
        this.head = head
        // Requires values to hold two thirds as many elements as keys, e.g. 6 keys and 4 values;
        // the Long products cannot overflow.
        AppContainer.check(keys.size * 2L == values.size * 3L)
        this.keys = keys
        this.values = values
        this.size = size
    }

    /**
     * Leaves keys null, so the forwarding callbacks do nothing.
     */
    constructor()

    constructor(
        mode: Int,
        flag: Boolean
    ) {
        // Mode 5 builds the ring with capacity 10; any other mode leaves values null and sets keys
        // to a TypedHolder, with head and size at 8000 for toSnapshot.
        when (mode) {
            5 -> {
                keys = LongArray(10)
                values = arrayOfNulls<Any>(10)
            }
            else -> {
                keys = TypedHolder(11)
                head = 8000
                this.size = 8000
            }
        }
    }

    /**
     * Forwards to keys when it holds a delegate; a null keys makes this a no-op.
     */
    override fun onStateChanged(state: Int) {
        (keys as FdLeakCallback?)?.onStateChanged(state)
    }

    override fun onItemDumped(index: Int, dumpItem: FdDumpItem) {
        (keys as FdLeakCallback?)?.onItemDumped(index, dumpItem)
    }

    /**
     * Zips the usable dump files together with the state entries and reports an analyzed event
     * when the zip succeeds, or sets status 4 otherwise. Either way it then forwards the result to
     * the delegate.
     */
    override fun reportFdLeak(result: FdLeakResult) {
        val holder = values as StateHolder
        val state = holder.getStateList()
        val stateKeys = if (state != null) state.readRange(head, size) else ArrayList<String>()

        var zipPath: String? = null
        val dumpFiles = result.dumpFiles
        if (!dumpFiles.isNullOrEmpty()) {
            val validPaths = ArrayList<String>()
            for (file in dumpFiles) {
                val status = file.status
                val filePath = file.filePath
                // Only entries with status 0 and a non-empty path are zipped and later deleted;
                // the rest are only logged.
                if (status == 0 && !TextUtils.isEmpty(filePath)) {
                    validPaths.add(filePath!!)
                } else {
                    LogUtil.warn(
                        "RMonitor_FdLeak_kDumpHelper",
                        "dump result error or dump file path is empty"
                    )
                }
            }

            val allPaths = ArrayList<String>()
            allPaths.addAll(validPaths)
            // State entries go into the zip but are not deleted afterwards.
            if (!stateKeys.isEmpty()) {
                allPaths.addAll(stateKeys)
            }

            if (allPaths.isNotEmpty()) {
                // The millisecond timestamp names the archive; any file already at that path is
                // removed before zipping.
                val filename = "fd_dump_" + System.currentTimeMillis() + ".zip"
                val dataDir = ErrorReporter.dataDir()
                val fdLeakDir = ResultFactory.fdLeakDir
                // Sets the shared fd_leak directory under the data directory on first use; if both
                // are unset, the null parent makes zips a relative path.
                val zipDir = if (fdLeakDir == null && !TextUtils.isEmpty(dataDir)) {
                    ResultFactory.fdLeakDir = File(dataDir, "fd_leak")
                    ResultFactory.fdLeakDir
                } else {
                    fdLeakDir
                }

                val zipDirFile = File(zipDir, "zips")
                val zipFile = File(zipDirFile, filename)
                zipPath = zipFile.absolutePath

                val existingFile = File(zipPath)
                if (existingFile.exists() && existingFile.isFile) {
                    ErrorReporter.deleteFile(existingFile)
                }

                // Dump files are deleted only after a successful zip; a failed zip clears zipPath
                // and leads to the status 4 branch.
                val success = ZipHelper.zip(zipPath, allPaths)
                if (success) {
                    for (path in validPaths) {
                        ErrorReporter.deleteFile(File(path))
                    }
                } else {
                    zipPath = null
                }
            }
        }

        // Also reached when dumpFiles is null or empty, or when there was nothing to zip.
        if (TextUtils.isEmpty(zipPath)) {
            result.status = 4
            LogUtil.error("RMonitor_FdLeak_Trigger", "zip dump files failed when analyzed")
        } else {
            try {
                val attributes = CoroutineLauncher.createJsonObject()
                attributes.put(
                    "process_name",
                    ResultUtils.processNameOf(MonitorContext.app)
                )
                attributes.put("is64bit", MonitorContext.is64Bit)
                attributes.put("fileObj", zipPath)
                attributes.put("stage", StageTracker.instance.currentStage())
                attributes.put("fd_count", result.fdCount)
                attributes.put("fd_max_limit", FdUtils.maxFdLimit())
                attributes.put("fd_threshold", ResultFactory.config().threshold)
                attributes.put("fd_type", FdUtils.fdTypeName(result.fdType))
                attributes.put("fd_issue_content", result.issueContent())

                val body = JSONObject()
                // Non-null here, because zipPath is set only inside the non-empty dumpFiles
                // branch.
                val dumpFileList = result.dumpFiles!!
                for (dumpFile in dumpFileList) {
                    val dumpType = dumpFile.dumpType
                    val typeName: String
                    val fileName: String
                    // Every dump entry, including failed ones, adds its type and a fixed file name
                    // to Body; e.g. type 3 adds heap_info with heap.hprof. Unknown types are
                    // logged and skipped.
                    when (dumpType) {
                        1 -> {
                            typeName = "fd_info"
                            fileName = "fd.txt"
                        }
                        2 -> {
                            typeName = "thread_info"
                            fileName = "threads.txt"
                        }
                        3 -> {
                            typeName = "heap_info"
                            fileName = "heap.hprof"
                        }
                        4 -> {
                            typeName = "file_stacks"
                            fileName = "fd_stacks.txt"
                        }
                        else -> {
                            MonitorLogger.instance.logError(
                                "FdLeakReporter",
                                "get file name failed"
                            )
                            continue
                        }
                    }
                    body.put(typeName, fileName)
                }

                val context = MonitorContext.app
                val config = MonitorContext.store
                val eventJson = CoroutineLauncher.createReportObject(
                    context,
                    "memory",
                    "fd_leak",
                    config
                )
                eventJson.put("Attributes", attributes)
                eventJson.put("Body", body)
                eventJson.put("stack_structure_type", 1)

                val event = ReportEvent(
                    config.appId,
                    "FdLeakAnalyzed",
                    eventJson
                )
                // The event is set to upload on the next launch, with the zip attached.
                event.config.uploadPolicy = UploadPolicy.UPLOAD_NEXT_LAUNCH
                event.attachFile(zipPath, true)
                event.sync = true

                ViewVisibility.report(false, event)
                // Makes sure Attributes exists before passing it to attachAttributes; any error
                // here is ignored so that dispatch still runs.
                try {
                    val eventAttributes = event.eventJson.optJSONObject("Attributes")
                        ?: CoroutineLauncher.createJsonObject().also {
                            event.eventJson.put("Attributes", it)
                        }
                    ViewVisibility.attachAttributes(eventAttributes)
                } catch (_: Throwable) {
                }

                ReportDispatcher.instance.dispatch(event, null)
            } catch (e: JSONException) {
                LogUtil.error(
                    "FdLeakReporter",
                    "reportAnalyzeResult failed: " + e.message
                )
            }
        }

        (keys as FdLeakCallback?)?.reportFdLeak(result)
    }

    /**
     * Forwarded like the other callbacks.
     */
    override fun onFinished() {
        (keys as FdLeakCallback?)?.onFinished()
    }

}
