/*
 * Members moved out of RoundedViewHelper that nothing in the build calls and that need types
 * existing nowhere in the tree: the curve members of the abstract type (canHandle, handleAttributes,
 * onTransition, onThreadChange over Request2 and Event), SVG path parsing (PathSegment), array fills
 * over DecisionState, flow collection (DataSource, CollectAction, RefCollector, SuspendRunner,
 * JobElement/JobImpl with FailedState/FinishingState), spline curves (LinearCurve, ConstantCurve,
 * MonotoneCurve), lazyInstance (ConstantHolder), the RMonitor process-exit upload (FileUtils,
 * AppInfoHelper, ExitInfoReporter, MonitorConfig, SharedPreferencesProvider, DeviceInfo, ReportData,
 * ReportSender), addSuppressedSafe (SdkVersion, ReflectionHelper), the bit-packed stream parser
 * (CssInput, ParsedData, BitReader, DataRecord, AudioUtil) and drawableToBitmap (BitmapSource,
 * BitmapHolder, BitmapLocks, PassThroughBitmapSource). Nothing in the build calls them. Kept out of
 * the build (see the README).
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.lorviro.dlna.DLNARendererService
import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.widgets.round.TvRadius
import java.io.File
import java.io.InputStream
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.lang.reflect.Method
import java.security.MessageDigest
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.zip.Inflater
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject
/**
 * createSplineCurve returns instances of this type (LinearCurve, ConstantCurve and MonotoneCurve),
 * which supply the curve members. onFocusChanged and onEnabledChanged default to doing nothing,
 * and every other member must be overridden.
 */
abstract class RoundedViewHelper {
    abstract fun canHandle(view: Target, request: Request2): Boolean
    abstract fun handleAttributes(view: Target, config: Event, frame: Event): Boolean
    abstract fun onTransition(startValues: Event, endValues: Event)
    abstract fun onThreadChange(sourceValues: Event, endValues: Thread)

    companion object {
        @JvmStatic
        fun deepCopySegments(segments: Array<PathSegment?>): Array<PathSegment?> {
            val copy: Array<PathSegment?> = arrayOfNulls(segments.size)
            for (i in segments.indices) {
                copy[i] = PathSegment(segments[i]!!)
            }
            return copy
        }

        @JvmStatic
        fun fillAll(array: Array<Any?>, value: DecisionState) {
            fillRange(array, value, 0, array.size)
        }

        @JvmStatic
        suspend fun awaitCoroutine(source: DataSource, action: CollectAction): Any? {
            val result = Ref.ObjectRef<Any?>()
            val collector = RefCollector(action, result, 3)
            try {
                source.collect(collector)
            } catch (e: FlowAbortException) {
                // only the abort raised by this collector ends the collection quietly
                if (e.owner !== collector) {
                    throw e
                }
            }
            return result.element
        }

        @JvmStatic
        fun createSplineCurve(
            def: Int, timePoints: DoubleArray, values: Array<DoubleArray>
        ): RoundedViewHelper {
            var type = def
            // With a single time point, neither a slope nor a segment exists, so the constant
            // curve is forced whatever def asked for. Because of this the monotone path always
            // sees at least two points.
            if (timePoints.size == 1) {
                type = 2
            }

            var lastX: Double = 0.0
            if (type != 0) {
                if (type != 2) {
                    val linearCurve = LinearCurve()
                    val basePointsLen = values[0].size
                    linearCurve.time = timePoints
                    linearCurve.values = values
                    if (basePointsLen > 2) {
                        var lastY: Double = 0.0
                        for (i in timePoints.indices) {
                            val pt = values[i][0]
                            if (i > 0) {
                                Math.hypot(pt - lastX, pt - lastY)
                            }
                            lastY = pt
                            lastX = lastY
                        }
                    }
                    return linearCurve
                }
                // The constant curve keeps only the first time and the first row of values; any
                // later rows are ignored.
                val constantCurve = ConstantCurve()
                constantCurve.time = timePoints[0]
                constantCurve.value = values[0]
                return constantCurve
            }

            // Builds the monotone curve in two passes for each dimension. The first pass computes
            // segment slopes and averaged tangents; the second pass limits those tangents. For
            // times 0, 1, 2 and values 0, 2, 2, the slopes are 2 and 0 and the first tangents are
            // 2, 1, 0.
            val monotoneCurve = MonotoneCurve()
            val count = timePoints.size
            val dimensions = values[0].size
            val segments = count - 1
            val slopes = Array(segments) { DoubleArray(dimensions) }
            val tangents = Array(count) { DoubleArray(dimensions) }
            for (dim in 0 until dimensions) {
                for (j in 0 until segments) {
                    // Time points are expected to increase strictly; two equal times make dt zero,
                    // and the double division then gives an infinite or NaN slope.
                    val dt = timePoints[j + 1] - timePoints[j]
                    val slope = (values[j + 1][dim] - values[j][dim]) / dt
                    slopes[j][dim] = slope
                    if (j == 0) {
                        tangents[j][dim] = slope
                    } else {
                        // Interior tangents are the mean of the two neighbouring segment slopes,
                        // while the first tangent copies the first slope.
                        tangents[j][dim] = (slopes[j - 1][dim] + slope) * 0.5
                    }
                }
                // The last tangent copies the last segment's slope, mirroring how the first
                // tangent is set.
                tangents[segments][dim] = slopes[count - 2][dim]
            }
            // limit the tangents so that the curve stays monotone
            for (j in 0 until segments) {
                for (dim in 0 until dimensions) {
                    val slope = slopes[j][dim]
                    // A flat segment forces both of its end tangents to zero. In the example
                    // above, segment 1 has slope 0, so the tangents become 2, 0, 0 and the curve
                    // cannot overshoot on the plateau.
                    if (slope == 0.0) {
                        tangents[j][dim] = 0.0
                        tangents[j + 1][dim] = 0.0
                    } else {
                        val alpha = tangents[j][dim] / slope
                        val beta = tangents[j + 1][dim] / slope
                        val hypot = Math.hypot(alpha, beta)
                        // alpha and beta compare each end tangent with the segment slope. When
                        // their combined length exceeds 9, both are scaled by 3 divided by that
                        // length. For alpha = beta = 9 the length is about 12.73, the scale is
                        // about 0.236, and each ratio drops to about 2.12.
                        if (hypot > 9.0) {
                            val scale = 3.0 / hypot
                            tangents[j][dim] = alpha * scale * slopes[j][dim]
                            tangents[j + 1][dim] = scale * beta * slopes[j][dim]
                        }
                    }
                }
            }
            monotoneCurve.time = timePoints
            monotoneCurve.values = values
            monotoneCurve.tangents = tangents
            return monotoneCurve
        }

        @JvmStatic
        fun lazyInstance(): ConstantHolder {
            // The value is read from ConstantHolder's lazy holder, so every call returns the same
            // instance once it has been created.
            val a = ConstantHolder.instance.value as ConstantHolder
            return a
        }

        @JvmStatic
        fun prepareExitInfoDir(context: Context): String {
            val path =
                context.filesDir.absolutePath + File.separator + "bugly_exit_info"

            val file = File(path)
            if (!file.exists()) {
                val mkdirs: Boolean = file.mkdirs()
                ReportUtils.logByLevel(1, "make exit info dir, " + mkdirs)
            }
            val tag: String? = FileUtils.tag
            var arrayList: ArrayList<File>? = null
            val files: File? = if (path != null) File(path) else null
            if (files != null && files.exists()) {
                // listFiles returns null when the directory cannot be read, and in that case
                // nothing is deleted.
                val listFiles: Array<File>? = files.listFiles()
                arrayList = ArrayList()
                if (listFiles != null && TextUtils.isEmpty(null)) {
                    Collections.addAll(arrayList, *listFiles)
                }
            }

            if (arrayList != null && arrayList.isEmpty().not()) {
                for (exitFile in arrayList) {
                    FileDeleter.deleteFile(exitFile)
                }
            }
            return path
        }

        @JvmStatic
        fun reportExitInfo(context: Context, manager: ActivityManager, path: String?) {
            val zero: Int = 0
            try {
                // Looking the methods up by name lets this code compile and load where
                // ApplicationExitInfo is absent; getMethod throws when a method is missing, and
                // the outer catch takes that.
                val getHistoricalProcessExitReasonsMethod: Method? =
                    manager.javaClass.getMethod(
                        "getHistoricalProcessExitReasons",
                        String::class.java, Int::class.java, Int::class.java
                    )
                val exitInfoClazz: Class<*> = Class.forName("android.app.ApplicationExitInfo")
                val getTimestampMethod: Method? = exitInfoClazz.getMethod("getTimestamp")
                val getReasonMethod: Method? = exitInfoClazz.getMethod("getReason")
                val getPidMethod: Method? = exitInfoClazz.getMethod("getPid")
                val getProcessNameMethod: Method? = exitInfoClazz.getMethod("getProcessName")
                val getDescriptionMethod: Method? = exitInfoClazz.getMethod("getDescription")
                val getTraceInputStreamMethod: Method? =
                    exitInfoClazz.getMethod("getTraceInputStream")
                val getProcessStateSummaryMethod: Method? =
                    exitInfoClazz.getMethod("getProcessStateSummary")
                if (getHistoricalProcessExitReasonsMethod == null || getTimestampMethod == null || getReasonMethod == null || getPidMethod == null || getProcessNameMethod == null || getDescriptionMethod == null || getTraceInputStreamMethod == null || getProcessStateSummaryMethod == null) {
                    ReportUtils.logByLevel(
                        1,
                        "Failed to get ApplicationExitInfo method."
                    )
                    return
                }

                // The three stored values restore the state of the previous run. When no
                // preferences object exists, the companion fields keep their current values, which
                // are 0 after a fresh start.
                val preferences: SharedPreferences? = AppInfoHelper.current().preferences
                if (preferences != null) {
                    lastExitTime =
                        preferences.getLong(KEY_EXIT_LAST_TIME, 0L) // 获取参考点时间
                    lastNormalExitTime = preferences.getLong(
                        KEY_EXIT_NORMAL_LAST_TIME, 0L
                    ) // 获取正常退出参考点时间
                    normalExitCount = preferences.getInt(
                        KEY_EXIT_NORMAL_COUNT, 0
                    ) // 获取正常退出事件个数
                }

                // Prepares the reporter singleton with context, identity fields, two preference
                // stores and upload endpoints built from a fixed host, "v1", the app id and either
                // "upload-file" or "upload-json". A failure here is logged and the scan still
                // continues.
                val reporter = ExitInfoReporter.instance()
                try {
                    reporter.context = context
                    reporter.config = MonitorConfig()
                    val appInfo = AppInfoHelper.from(reporter.context as Context)
                    reporter.appInfo = appInfo
                    (reporter.config as MonitorConfig).userId = appInfo.userId()
                    val config = reporter.config as MonitorConfig
                    val info = reporter.appInfo as AppInfoHelper
                    config.deviceId = info.deviceId
                    config.appKey = "unknow_app_key"
                    config.appId = info.appId
                    config.appVersion = info.appVersion
                    config.rmonitorPreferences = SharedPreferencesProvider.instance()
                        .getSharedPreferences(reporter.context as Context, "RMonitor_SP", true)
                    (reporter.config as MonitorConfig).commonPreferences = SharedPreferencesProvider.instance()
                        .getSharedPreferences(reporter.context as Context, "BUGLY_COMMON_VALUES", true)
                    config.sdkVersion = info.sdkVersion
                    config.setBuildNumber(info.buildNumber())
                    config.uniqueId = (reporter.appInfo as AppInfoHelper).uniqueId()
                    val appId = (reporter.appInfo as AppInfoHelper).appId
                    val separator = File.separator
                    reporter.fileUploadUrl = "https://pro.bugly.qq.com" + separator + "v1" + separator +
                            AppInfoHelper.from(reporter.context as Context).appId + separator + "upload-file"
                    reporter.jsonUploadUrl = "https://pro.bugly.qq.com" + separator + "v1" + separator +
                            AppInfoHelper.from(reporter.context as Context).appId + separator + "upload-json"
                } catch (t: Throwable) {
                    ReportUtils.logThrowable(3, t)
                }

                // A null package name with 0 for both pid and maximum asks the platform for every
                // stored exit record of the calling app.
                val reasons: List<*>? =
                    getHistoricalProcessExitReasonsMethod.invoke(manager, null, zero, zero) as List<*>?

                if (reasons != null && !reasons.isEmpty()) {
                    var curHandleCount: Int = 0
                    var curReportExitCount: Int = 0

                    for (exitInfo in reasons) {

                        val timestamp: Long? = getTimestampMethod.invoke(exitInfo) as Long?
                        val reason: Int? = getReasonMethod.invoke(exitInfo) as Int?
                        if (timestamp == null || reason == null) {
                            continue
                        }
                        // The scan stops at the first record older than the saved reference time,
                        // so it relies on records arriving newest first. It also stops after 50
                        // handled records or 10 reported ones, whichever comes first.
                        if (timestamp < lastExitTime || curHandleCount >= 50 || curReportExitCount >= 10) {
                            break
                        }
                        curHandleCount++
                        if (reason == 4 || reason == 5 || reason == 6 || reason == 12 || reason == 9 || reason == 7 || reason == 3 || reason == 8
                        ) {
                            var crashIdentify = ""
                            var exitInfoUrl: String? = null
                            // For reasons 4, 5 and 6, the process-state summary bytes are decoded
                            // as UTF-8 and used as the crash identity. A record without them is
                            // skipped and is not counted as reported.
                            if (reason == 4 || reason == 5 || reason == 6) {
                                val crashIdentity: ByteArray? = getProcessStateSummaryMethod.invoke(
                                    exitInfo
                                ) as ByteArray?
                                if (crashIdentity == null || crashIdentity.isEmpty()) {
                                    continue
                                }

                                crashIdentify = String(crashIdentity, Charsets.UTF_8)

                                // Math.random returns a value in [0, 1), so a traceSampleRate of
                                // 0.0 never copies a trace and 1.0 always does. The copied file is
                                // named after the crash identity inside the exit-info directory.
                                if (reason == 6 && Math.random() < traceSampleRate) {

                                    val inputStream: InputStream? = getTraceInputStreamMethod.invoke(
                                        exitInfo
                                    ) as InputStream?

                                    if (inputStream != null) {

                                        exitInfoUrl = path + File.separator + "exit_trace_" + crashIdentify

                                        FileUtils.copyStreamToFile(
                                            inputStream,
                                            exitInfoUrl
                                        )
                                    }
                                }
                                // The trace stream for reason 5 is copied only on API 31 and
                                // above, and is sampled the same way as for reason 6.
                                if (reason == 5 && DeviceInfo.sdkLevel() >= 31 && Math.random() < traceSampleRate) {

                                    val inputStream: InputStream? = getTraceInputStreamMethod.invoke(
                                        exitInfo
                                    ) as InputStream?

                                    if (inputStream != null) {

                                        exitInfoUrl = path + File.separator + "exit_tombs_" + crashIdentify

                                        FileUtils.copyStreamToFile(
                                            inputStream,
                                            exitInfoUrl
                                        )
                                    }
                                }
                            }

                            val processes: Int? = getPidMethod.invoke(exitInfo) as Int?
                            val processName: String? =
                                getProcessNameMethod.invoke(exitInfo) as String?
                            val description: String? =
                                getDescriptionMethod.invoke(exitInfo) as String?
                            ReportUtils.logByLevel(
                                0,
                                "exitProcessId:" + processes + "; exitProcessName:" + processName + "; exitTime:" + timestamp + "; exitReason:" + reason + "; exitDescription:" + description + "; crashIdentify: " + crashIdentify
                            )

                            // The log line above is written even for records that lack a pid or
                            // process name, but such records are then skipped without being
                            // uploaded.
                            if (processes == null || processName == null) {
                                continue
                            }

                            val monitor = ExitInfoReporter.instance()
                            val processId: Int = processes
                            val exitTime: Long = timestamp
                            val exitReason: Int = reason
                            try {
                                // A copied trace is packed into a file and sent as a file upload
                                // with its canonical path. Otherwise the record goes out as a
                                // JSON-only upload. A record is counted as reported even when
                                // building or sending it throws.
                                val report: File? =
                                    if (!TextUtils.isEmpty(exitInfoUrl) && !TextUtils.isEmpty(path))
                                        ExitInfoReporter.packTraceFile(exitInfoUrl!!, path!!)
                                    else null
                                val d: JSONObject = JSONObject()
                                val attribute: JSONObject = AttrResolver.attributesFor(arrayOf("stage"))
                                d.put("process_id", processId)
                                d.put("process_name", processName)
                                d.put("exit_time", exitTime)
                                d.put("reason", exitReason)
                                d.put("description", description)
                                d.put("crash_identify", crashIdentify)
                                attribute.put("type", "exception")
                                attribute.put("data", d)
                                val extraInfo: JSONObject? = AttrResolver.baseParams(
                                    monitor.context as Context, "exception", "application_exit",
                                    monitor.config as MonitorConfig
                                )
                                if (extraInfo != null) {
                                    extraInfo.put("Attributes", attribute)
                                    val exceptionEvent = ReportData(
                                        (monitor.config as MonitorConfig).userId,
                                        "ExitInfo",
                                        extraInfo
                                    )
                                    if (report != null) {
                                        exceptionEvent.addFile(
                                            report.canonicalPath,
                                            true
                                        )
                                        ReportSender.sendFileReport(
                                            exceptionEvent,
                                            (monitor.fileUploadUrl as String) + ReportSender.urlParams(exceptionEvent),
                                            null
                                        )
                                    } else {
                                        ReportSender.sendJsonReport(
                                            exceptionEvent,
                                            (monitor.jsonUploadUrl as String) + ReportSender.urlParams(exceptionEvent),
                                            null
                                        )
                                    }
                                }
                            } catch (th: Throwable) {
                                ReportUtils.logThrowable(3, th)
                            }
                            curReportExitCount++
                        } else {
                            normalExitCount++
                        }
                    }

                    val curTime = System.currentTimeMillis()
                    // The aggregated normal-exit count is sent only when more than 86,400,000 ms,
                    // one day, have passed since the last normal-exit report. The abs also catches
                    // a clock that was moved backwards.
                    if (Math.abs(curTime - lastNormalExitTime) > 86400000L) {

                        if (normalExitCount != 0) {

                            val monitor = ExitInfoReporter.instance()

                            val n = normalExitCount

                            try {
                                val attribute: JSONObject = AttrResolver.attributesFor(arrayOf("stage"))
                                attribute.put("type", "normal")
                                attribute.put("count", n)
                                val extraInfo: JSONObject? = AttrResolver.baseParams(
                                    monitor.context as Context, "exception", "application_exit",
                                    monitor.config as MonitorConfig
                                )
                                if (extraInfo != null) {
                                    extraInfo.put("Attributes", attribute)
                                    val exceptionEvent = ReportData(
                                        (monitor.config as MonitorConfig).userId,
                                        "ExitInfo",
                                        extraInfo
                                    )
                                    ReportSender.sendJsonReport(
                                        exceptionEvent,
                                        (monitor.jsonUploadUrl as String) + ReportSender.urlParams(exceptionEvent),
                                        null
                                    )
                                }
                            } catch (t: Throwable) {
                                ReportUtils.logThrowable(3, t)
                            }
                        }

                        // The day window restarts and the count clears even when the count was
                        // zero and nothing was sent.
                        lastNormalExitTime = curTime
                        preferences?.edit()
                            ?.putLong(
                                KEY_EXIT_NORMAL_LAST_TIME, curTime
                            )?.apply()
                        normalExitCount = 0
                    }

                    // The pending count is saved on every run, so normal exits build up across
                    // launches until the next daily report.
                    preferences?.edit()
                        ?.putInt(
                            KEY_EXIT_NORMAL_COUNT, normalExitCount
                        )?.apply()

                    // Moving the reference time to now means the next run skips every record
                    // already seen here, including records cut off by the 50 and 10 limits.
                    lastExitTime = curTime // 刷新参考点时间
                    preferences?.edit()
                        ?.putLong(
                            KEY_EXIT_LAST_TIME, lastExitTime
                        )?.apply()

                    ReportUtils.logByLevel(
                        0,
                        "Success handle all info, query exit info: " + curHandleCount + ", exception exit upload: " + curReportExitCount
                    )
                    return
                }
                ReportUtils.logByLevel(0, "No exit info need to upload.")
            } catch (t: Throwable) {
                ReportUtils.logThrowable(2, t)
            }
        }

        @JvmStatic
        fun addSuppressedSafe(e: Throwable, exception: Throwable) {
            if (e === exception) return
            val sdkInt = SdkVersion.sdkInt
            if (sdkInt != null && sdkInt < 19) {
                ReflectionHelper.addSuppressedMethod?.invoke(e, exception)
            } else {
                e.addSuppressed(exception)
            }
        }

        @JvmStatic
        fun sameShape(first: Array<PathSegment>?, second: Array<PathSegment>?): Boolean {
            if (first == null || second == null) {
                return false
            }
            if (first.size != second.size) {
                return false
            }
            for (i in first.indices) {
                val firstCommand: Char = first[i].command
                val secondCommand: Char = second[i].command
                if ((firstCommand != secondCommand) || (first[i].params.size != second[i].params.size)) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun parseEncodedStream(input: CssInput): ArrayList<ParsedData>? {
            var input: CssInput = input
            if (input.peekType() != 0) return null
            input.skip(7)
            val block: Int = input.readInt()
            if (block == 1684433976) {
                // deflate-compressed payload
                val dst = CssInput()
                // Inflater(true) expects deflate data with no zlib header or checksum. end() is
                // called on every exit path, including the rethrow, so its native memory is
                // released.
                val inflater: Inflater = Inflater(true)
                val inflated: Boolean
                try {
                    inflated = AudioUtil.inflateInto(input, dst, inflater)
                } catch (th: Throwable) {
                    inflater.end()
                    throw th
                }
                if (!inflated) {
                    inflater.end()
                    return null
                }
                inflater.end()
                input = dst
            } else if (block != 1918990112) {
                return null
            }
            val result: ArrayList<ParsedData> = ArrayList()
            var offset: Int = input.position
            val limit: Int = input.limit
            while (offset < limit) {
                // Each block's size counts from its own start. At offset 10, a size of 20 puts the
                // next block at 30. A size of zero or less, or one reaching past limit, returns
                // null instead of looping or reading out of bounds.
                val nextOffset: Int = input.readInt() + offset
                if (nextOffset <= offset || nextOffset > limit) return null
                if (input.readInt() == 1835365224) {
                    val scan: ParsedData? = parseScanBlock(input)
                    if (scan == null) return null
                    result.add(scan)
                }
                // Seeking to the computed offset skips the rest of every block, whether it was
                // parsed or not, so a parser that stops early cannot misalign the next block.
                input.seek(nextOffset)
                offset = nextOffset
            }
            return result
        }

        private fun parseScanBlock(input: CssInput): ParsedData? {
            // Reads a table of up to 10,000 floats, then up to 32,000 entries of five indices into
            // that table, and then segments that pick entries by index. Every count and index is
            // range-checked, and any failed check returns null rather than throwing.
            val width: Int = input.readInt()
            if (width < 0 || width > 10000) return null
            val values: FloatArray = FloatArray(width)
            run {
                var i: Int = 0
                while (i < width) {
                    values[i] = Float.fromBits(input.readInt())
                    i++
                }
            }
            val dataCount: Int = input.readInt()
            if (dataCount < 0 || dataCount > 32000) return null
            val log2: Double = Math.log(2.0)
            // Each index field is ceil(log2(width * 2)) bits wide. A width of 100 gives log2(200)
            // ≈ 7.64, so 8 bits.
            val indexBits: Int =
                Math.ceil(Math.log(width * 2.0) / log2).toInt()
            val data: ByteArray = input.data!!
            // The BitReader starts at the byte where the float table ended, converted to a bit
            // position.
            val reader = BitReader(data, data.size)
            reader.seekBits(input.position * 8)
            val samples: FloatArray = FloatArray(dataCount * 5)
            val prevIndices: IntArray = IntArray(5)
            var sampleOffset: Int = 0
            var i: Int = 0
            while (i < dataCount) {
                var i2: Int = 0
                while (i2 < 5) {
                    val prevIndex: Int = prevIndices[i2]
                    val delta: Int = reader.readBits(indexBits)
                    // zigzag-encoded difference to the previous index
                    val idx: Int =
                        ((delta shr 1) xor -(delta and 1)) + prevIndex
                    if (idx >= width || idx < 0) return null
                    samples[sampleOffset] = values[idx]
                    prevIndices[i2] = idx
                    i2++
                    sampleOffset++
                }
                i++
            }
            // Rounds the bit position up to a whole byte before the segment table. Position 13
            // becomes (13 + 7) with the low three bits cleared, which is 16.
            reader.seekBits((reader.byteOffset * 8 + reader.bitOffset + 7) and 7.inv())
            val segmentCount: Int = reader.readBits(32)
            // every segment header takes at least 48 bits of the remaining data
            val remainingBits: Long =
                data.size.toLong() * 8 - (reader.byteOffset * 8L + reader.bitOffset)
            // Each segment header reads 8 + 8 + 32 = 48 bits, so a count that cannot fit in the
            // remaining bits is rejected before the array is allocated.
            if (segmentCount < 0 || segmentCount.toLong() * 48 > remainingBits) return null
            val segments: Array<DataRecord?> = arrayOfNulls(segmentCount)
            i = 0
            while (i < segmentCount) {
                val lenBits: Int = reader.readBits(8)
                val scalerBits: Int = reader.readBits(8)
                val previewCount: Int = reader.readBits(32)
                if (previewCount < 0 || previewCount > 128000) return null
                val previewIndexBits: Int =
                    Math.ceil(Math.log(dataCount * 2.0) / log2).toInt()
                val locations: FloatArray = FloatArray(previewCount * 3)
                val scales: FloatArray = FloatArray(previewCount * 2)
                var sourceIndex: Int = 0
                var j: Int = 0
                while (j < previewCount) {
                    val delta: Int = reader.readBits(previewIndexBits)
                    // Unlike the five sample channels, the segment entries share one running
                    // index, and each zigzag delta moves it from the previous entry's position.
                    sourceIndex += ((delta shr 1) xor -(delta and 1))
                    if (sourceIndex < 0 || sourceIndex >= dataCount) return null
                    // The first three values of the chosen entry go to locations and the last two
                    // to scales, so the two arrays hold 3 and 2 floats per entry.
                    locations[j * 3] = samples[sourceIndex * 5]
                    locations[j * 3 + 1] = samples[sourceIndex * 5 + 1]
                    locations[j * 3 + 2] = samples[sourceIndex * 5 + 2]
                    scales[j * 2] = samples[sourceIndex * 5 + 3]
                    scales[j * 2 + 1] = samples[sourceIndex * 5 + 4]
                    j++
                }
                segments[i] = DataRecord(lenBits, locations, scales, scalerBits)
                i++
            }
            return ParsedData(segments)
        }

        @JvmStatic
        suspend fun runSuspendBlocking(
            runner: SuspendRunner, quest: SuspendBlock
        ): Serializable? {
            val result: Ref.ObjectRef<Any?> = Ref.ObjectRef()
            try {
                runner.collect(RefCollector(quest, result, 1))
                return null
            } catch (thrown: Throwable) {
                // the failure recorded by the collector itself
                val resultValue: Throwable? = result.element as Throwable?
                if (resultValue != null && resultValue == thrown) {
                    throw thrown
                }
                val job: JobElement? = coroutineContext[CoroutineKeys.jobKey] as JobElement?
                if (job != null) {
                    val jobState = job as JobImpl
                    val state: Any? = jobState.state()
                    // When the job is failed, or is finishing while cancelling, and its
                    // cancellation exception is this throwable, the throwable is passed on as is
                    // so that cancellation is not hidden.
                    if ((state is FailedState || (state is FinishingState && state.isCancelling())) &&
                        jobState.cancellationException() == thrown
                    ) {
                        throw thrown
                    }
                }
                // With no recorded failure, the upstream throwable is returned as a value instead
                // of thrown; a Throwable is Serializable, which fits the declared return type.
                if (resultValue == null) {
                    return thrown
                }
                // A cancellation raised while a failure was already recorded gives way to that
                // failure, with the cancellation attached as suppressed. Any other throwable is
                // thrown, with the recorded failure attached instead.
                if (thrown is CancellationException) {
                    addSuppressedSafe(resultValue, thrown)
                    throw resultValue
                }
                addSuppressedSafe(thrown, resultValue)
                throw thrown
            }
        }

        @JvmStatic
        fun drawableToBitmap(pool: BitmapSource, drawable: Drawable, width: Int, height: Int): BitmapHolder? {
            val current = drawable.current
            var targetWidth = width
            var targetHeight = height
            var drawn = false
            val bitmap: Bitmap?
            if (current is BitmapDrawable) {
                bitmap = current.bitmap
            } else if (current !is Animatable) {
                if (targetWidth == Int.MIN_VALUE && current.intrinsicWidth <= 0) {
                    if (Log.isLoggable("DrawableToBitmap", 5)) {
                        Log.w(
                            "DrawableToBitmap",
                            "Unable to draw " + current +
                                    " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width"
                        )
                    }
                    bitmap = null
                } else if (targetHeight != Int.MIN_VALUE || current.intrinsicHeight > 0) {
                    if (current.intrinsicWidth > 0) {
                        targetWidth = current.intrinsicWidth
                    }
                    if (current.intrinsicHeight > 0) {
                        targetHeight = current.intrinsicHeight
                    }
                    // The shared lock serialises drawing into pooled bitmaps. Detaching the bitmap
                    // from the canvas before unlocking keeps the canvas from holding a reference
                    // to it.
                    val lock = BitmapLocks.drawLock
                    lock.lock()
                    bitmap = pool.obtain(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                    try {
                        val canvas = Canvas(bitmap)
                        current.setBounds(0, 0, targetWidth, targetHeight)
                        current.draw(canvas)
                        canvas.setBitmap(null)
                    } finally {
                        lock.unlock()
                    }
                } else {
                    if (Log.isLoggable("DrawableToBitmap", 5)) {
                        Log.w(
                            "DrawableToBitmap",
                            "Unable to draw " + current +
                                    " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height"
                        )
                    }
                    bitmap = null
                }
                // drawn is set on this branch even when the bitmap ends up null, so the holder
                // then wraps null with the pool source.
                drawn = true
            } else {
                bitmap = null
            }
            // a bitmap that was not drawn here must not go back to the pool
            return BitmapHolder.of(if (!drawn) passThroughSource else pool, bitmap)
        }

        @JvmStatic
        fun createPathFromString(pathData: String): Path {
            val p = Path()
            val segs = parsePathData(pathData)
            try {
                PathSegment.toPath(segs, p)
                return p
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $pathData", e)
            }
        }

        /**
         * parsing the path data in the SVG syntax to an array of PathSegments
         * @param s      the string representing a path in SVG
         */
        @JvmStatic
        fun parsePathData(s: String): Array<PathSegment> {
            // Cuts the string before every letter except e and E, starting the search at index 1
            // so that the first command letter never counts as a cut. "M1,2L3,4" splits into
            // "M1,2" and "L3,4", and segments that are blank after trimming are dropped.
            val list = ArrayList<PathSegment>()
            var start = 0
            var end = 1
            var cmd: Char
            while (end < s.length) {
                end = nextPathSegStartIndex(s, end)
                val segString = s.substring(start, end).trim { it <= ' ' }
                if (segString.isNotEmpty()) {
                    val `val`: FloatArray
                    cmd = segString[0]
                    when (cmd) {
                        'z', 'Z' -> {
                            // Close commands take no numbers, so their argument array is empty and
                            // getFloats is never called for them.
                            `val` = FloatArray(0)
                        }

                        else -> {
                            try {
                                `val` = getFloats(segString)
                            } catch (e: NumberFormatException) {
                                throw RuntimeException("error in parsing \"$segString\"", e)
                            }
                        }
                    }
                    list.add(PathSegment(cmd, `val`))
                }
                start = end
                end++
            }
            // A single letter left at the very end is added on its own. For "M1 1z" the loop stops
            // with start at the z and end one past it, so z becomes its own segment. For "M1 1"
            // start equals the length and nothing is added.
            if ((end - start) == 1 && start < s.length) {
                cmd = s.get(start)
                val `val` = FloatArray(0)
                list.add(PathSegment(cmd, `val`))
            }
            return list.toTypedArray()
        }

        // drawableToBitmap pairs this source with bitmaps it did not draw, keeping them apart from
        // the pool that supplied the drawn ones.
        @JvmField
        val passThroughSource = PassThroughBitmapSource(15)

        @JvmField
        val statusNone = DecisionState("NONE", 2)

        @JvmField
        val statusPending = DecisionState("PENDING", 2)
    }
}
