/*
 * The first commit's AppHelpers less what stands as it was in the built AppHelpers (the subtitle
 * list's and the animator's constructors, openWeb, the toast view and the reset callback): the
 * merged library roles the built AppHelpers no longer carries (the RMonitor memory-leak reporter
 * and config parser, the codec factory, the Glide GIF bytes transcoder, the media extractor and
 * retriever hooks, the pool factories and log printer). They implement interfaces and read types
 * that exist nowhere in the tree (BytesTranscoder, PoolItemFactory, LogPrinter,
 * MediaSourceInitializer, AllocationProvider, LifecycleHooks, EventSink, UpdateListener,
 * HeapDumpResult, LeakReport, MonitorConfig, GifImageDrawable, ByteBufferDataSource...); nothing of
 * the app calls them. Also the first commit's text of the subtitle list's focus callback
 * (onItemFocused), which the built AppHelpers holds mended. Kept out of the build (see the README).
 */
package unnamed

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Trace
import android.view.View
import com.hjq.toast.config.IToastStyle
import com.lorviro.base.entity.detail.PlayerSearchSubtitle
import com.lorviro.tv.databinding.ItemRoutineResolutionBinding
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.logging.Level

/**
 * The constructor's variant is read only by create, which uses it to pick the kind of pool item to
 * build. Several overrides (onRelease, onEvent, onClear, onComplete, onUpdate) have empty bodies,
 * so those callbacks do nothing here.
 */
class AppHelpers(val variant: Int) : BytesTranscoder, PoolItemFactory, LogPrinter, MediaSourceInitializer,
    ItemFocusListener, AllocationProvider, IToastStyle<View>, LifecycleHooks, EventSink, UpdateListener,
    ResetListener {
    companion object {

        /**
         * Builds one leak report and hands it to the dispatcher. The report's attributes hold the
         * extra leaks, the process, the leaked object, its uuid, the dump file and the stage, and
         * its body names the heap dump by its bare file name.
         */
        @JvmStatic
        fun reportMemoryLeak(leakObject: String, uuid: String, dumpResult: HeapDumpResult, extraLeaks: HashMap<*, *>) {
            try {
                val attributes = CommonUtils.newAttributes()
                val extraLeak = JSONArray()
                // Each map entry becomes one {uuid: key, leakobj: value} object, so an empty map
                // still sends an empty extra_leak array.
                for ((key, value) in extraLeaks) {
                    val leak = JSONObject()
                    leak.put("uuid", key)
                    leak.put("leakobj", value)
                    extraLeak.put(leak)
                }
                attributes.put("extra_leak", extraLeak)
                attributes.put("process_name", ResultUtils.getProcessName(MonitorContext.application))
                attributes.put("is64bit", MonitorContext.is64Bit)
                attributes.put("leakobj", leakObject)
                attributes.put("uuid", uuid)
                // A null or non-String path throws at this cast. The outer catch then logs it, and
                // no report is sent.
                val filePath = dumpResult.filePath as String
                attributes.put("fileObj", filePath)
                attributes.put("stage", StageTracker.instance.getStage())
                val hprofPath = dumpResult.hprofPath as String
                val body = JSONObject()
                // Keeps only the text after the last separator: "/data/dump/a.hprof" gives
                // "a.hprof". A path with no separator gives lastIndexOf -1, so the whole string is
                // kept.
                body.put("hprof_file", hprofPath.substring(hprofPath.lastIndexOf(File.separator) + 1))
                val application = MonitorContext.application
                val userMeta = MonitorContext.userMeta
                val params = CommonUtils.newReportParams(application, "memory", "activity_leak", userMeta)
                params.put("Attributes", attributes)
                params.put("Body", body)
                val report = LeakReport(userMeta.appId, "MemoryLeak", params)
                // The report waits for the next launch to upload, and the dump file at filePath is
                // attached to it.
                report.strategy.uploadTiming = UploadTiming.UPLOAD_NEXT_LAUNCH
                report.addFile(filePath, true)
                report.ready = true
                // A failure while adding the common attributes is swallowed here, so the report
                // still goes out without them.
                try {
                    val reportParams = report.params
                    var reportAttributes = reportParams.optJSONObject("Attributes")
                    // If the params have no Attributes object yet, a fresh one is stored first so
                    // the common attributes have somewhere to go.
                    if (reportAttributes == null) {
                        reportAttributes = CommonUtils.newAttributes()
                        reportParams.put("Attributes", reportAttributes)
                    }
                    ViewVisibility.appendCommonAttributes(reportAttributes)
                } catch (e: Throwable) {
                }
                ViewVisibility.prepareReport(false, report)
                ReportDispatcher.instance.report(report, null)
            } catch (e: Throwable) {
                // Any throwable from building or dispatching the report ends here as a logged
                // exception; the caller never sees it.
                MonitorLog.instance.exception("RMonitor_MemoryLeakReporter", e)
            }
        }

        /**
         * A null config is ignored. The "atta" and "crash" sections, and each entry of "features",
         * go to the plugin config with the matching name, and a name the target does not know is
         * skipped. The first throwable stops the remaining sections, but sections parsed before it
         * stay applied.
         */
        @JvmStatic
        fun parseConfig(config: JSONObject?, target: MonitorConfig) {
            if (config != null) {
                try {
                    if (config.has("sample_ratio")) {
                        config.getDouble("sample_ratio")
                    }
                    if (config.has("atta")) {
                        val json = config.getJSONObject("atta")
                        target.getPluginConfig("atta")?.parse(json)
                    }
                    if (config.has("crash")) {
                        val json = config.getJSONObject("crash")
                        target.getPluginConfig("crash")?.parse(json)
                    }
                    if (config.has("features")) {
                        val features = config.getJSONArray("features")
                        for (i in 0 until features.length()) {
                            val feature = features.getJSONObject(i)
                            // A feature without "name" gets optString's empty string as its name.
                            target.getPluginConfig(feature.optString("name"))?.parse(feature)
                        }
                    }
                } catch (e: Throwable) {
                    MonitorLog.instance.error("RMonitor_config_ParserV7", "parseConfig", e)
                }
            }
        }

        /**
         * Codec creation is wrapped in a trace section named after the codec. An IOException from
         * createByCodecName reaches the caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(configuration: CodecConfiguration): MediaCodec {
            val name = configuration.codecInfo.name
            Trace.beginSection("createCodec:$name")
            val codec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return codec
        }
    }

    /**
     * Prints "[LEVEL] message" to standard output, for example "[INFO] ready".
     */
    override fun log(level: Level, message: String) {
        println("[$level] $message")
    }

    override fun onRelease() {
    }

    override fun onEvent(type: Int, payload: Any?) {
    }

    @Throws(IOException::class)
    override fun initializeExtractor(extractor: MediaExtractor, data: Any) {
        // The data must be a ByteBuffer; any other type throws ClassCastException here.
        val buffer = data as ByteBuffer
        extractor.setDataSource(ByteBufferDataSource(buffer))
    }

    fun newAdapter(): HelperAdapter {
        return HelperAdapter(this)
    }

    /**
     * Variant 4 gives a PoolEntry. Every other variant gives a DigestHolder around a fresh SHA-256
     * digest, and if that algorithm is missing the checked exception is rethrown as a
     * RuntimeException.
     */
    override fun create(): Any {
        return when (this.variant) {
            4 -> PoolEntry()
            else -> try {
                DigestHolder(MessageDigest.getInstance("SHA-256"))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }
        }
    }

    override fun onClear() {
    }

    override fun initializeRetriever(retriever: MediaMetadataRetriever, data: Any) {
        val buffer = data as ByteBuffer
        retriever.setDataSource(ByteBufferDataSource(buffer))
    }

    override fun onComplete() {
    }

    /**
     * Both sizes are ignored, and each call returns a new DefaultAllocation.
     */
    override fun obtain(first: Int, second: Int): Allocation {
        return DefaultAllocation()
    }

    override fun onItemFocused(focusView: View, viewHolder: ItemViewHolder, item: Any) {
        // Acts only for a subtitle item while the current player is unlocked. It binds the
        // holder's view to the routine resolution layout.
        if (item is PlayerSearchSubtitle && !PlayerState.current().locked) {
            ItemRoutineResolutionBinding.bind(viewHolder.view).routineListTile
        }
    }

    override fun onUpdate(update: UpdateInfo) {
    }

    override fun log(level: Level, message: String, error: Throwable) {
        // Prints the same line as the two-argument log, then the stack trace, both to standard
        // output.
        println("[$level] $message")
        error.printStackTrace(System.out)
    }

    // Copies the animation's encoded bytes, reusing the backing array when it covers the whole buffer
    override fun transcode(resource: DataResource, options: TranscodeOptions): DataResource {
        val data = ((resource.get() as GifImageDrawable).state.frameLoader as FrameSource).decoder.data.asReadOnlyBuffer()
        // A view onto the backing array is built only when the buffer is writable and
        // array-backed.
        val view: ArrayView? = if (!data.isReadOnly && data.hasArray()) {
            ArrayView(data.array(), data.arrayOffset(), data.limit())
        } else {
            null
        }
        val bytes: ByteArray
        // The backing array is handed out as is only when it is exactly the buffer's contents. For
        // example, offset 0 and limit 1024 on a 1024-byte array qualifies; any other case falls
        // through to a copy.
        if (view != null && view.offset == 0 && view.limit == view.array.size) {
            bytes = data.array()
        } else {
            val readOnly = data.asReadOnlyBuffer()
            bytes = ByteArray(readOnly.limit())
            (readOnly as Buffer).position(0)
            readOnly.get(bytes)
        }
        return ByteArrayResource(bytes)
    }
}
