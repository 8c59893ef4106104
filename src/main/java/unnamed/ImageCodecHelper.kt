/*
 * Implements many small interfaces in one class, and which one a caller uses decides what a call
 * does; the constructor-fixed type only steers create(). Most interface methods are no-ops or
 * return fixed values, while openFileDescriptor and closeDescriptor form a pair over
 * ParcelFileDescriptor. The companion holds process-wide state for the View helpers: reflective
 * lookups run once and are then reused, and compat calls switch themselves off after their first
 * NoSuchMethodError. The companion also parses remote config into a ReportSender, creates a traced
 * MediaCodec and reads and writes values in shared preferences.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.media.MediaCodec
import android.os.ParcelFileDescriptor
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.tencent.rmonitor.natmem.NatMemMonitor
import com.lorviro.base.entity.detail.PlayerSearchSubtitle
import com.lorviro.tv.databinding.ItemRoutineResolutionBinding
import com.lorviro.tv.widgets.play.dialog.PlayerSubtitleListDialog
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.logging.Level
import org.json.JSONObject

open class ImageCodecHelper(@JvmField val type: Int) : LevelLogger,
    ClassHandler,
    DigestUpdater,
    DescriptorOpener,
    FileEncoder,
    BlurViewFacade,
    InstanceFactory,
    PluginFactory,
    ItemFocusListener,
    CanvasController {

    /**
     * Each secondary constructor fixes type; since none of 26, 15 or 19 equals 6, create() returns
     * the SHA-256 container for all of them.
     */
    constructor(context: Context) : this(26) {
        context.applicationContext
    }

    constructor(dialog: PlayerSubtitleListDialog?) : this(15)

    constructor(values: IntArray?, animator: ValueAnimator?) : this(19)

    override fun onItemFocused(focusView: View, viewHolder: ItemViewHolder, item: Any) {
        // Only a PlayerSearchSubtitle item is handled, and only while AppState is not active; any
        // other item is ignored.
        if (item is PlayerSearchSubtitle) {
            val event = PlayerEvents.current
            if (!AppState.getInstance().active) {
                ItemRoutineResolutionBinding.bind(viewHolder.view).routineListTile
                val position = PlayerSubtitleListDialog.selectedPosition
            }
        }
    }

    override fun logMessage(level: Level, message: String) {
        println("[$level] $message")
    }

    override fun updateDigest(bytes: ByteArray, value: Any, digest: MessageDigest) {
    }

    /**
     * Unlike most loggers this writes both the message and the stack trace to System.out, not to
     * stderr.
     */
    override fun logError(level: Level, message: String, throwable: Throwable) {
        println("[$level] $message")
        throwable.printStackTrace(System.out)
    }

    override fun build(): BuildResult {
    return BuildResult()
}

    /**
     * Opens read-only, so a missing file throws FileNotFoundException; the returned object is what
     * closeDescriptor expects back.
     */
    @Throws(FileNotFoundException::class)
    override fun openFileDescriptor(file: File): Any = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)

override fun setFlag(flag: Boolean): BlurViewFacade {
    return this
}

override fun setCacheable(cacheable: Boolean): BlurViewFacade {
   return this
}

override fun clear() {
}

override fun putItem(index: Int, item: Any?) {
}

/**
 * Always reports 1, whatever the options.
 */
override fun getEncodedSize(options: RequestContext): Int {
    return 1
}

override fun setSampleSize(sampleSize: Int): BlurViewFacade {
    return this
}

override fun update() {
}

@Throws(IOException::class)
override fun closeDescriptor(descriptor: Any) {
    // The cast throws ClassCastException for anything not made by openFileDescriptor, before close
    // is reached.
    descriptor as ParcelFileDescriptor
    descriptor.close()
}

override fun drawOverlay(canvas: Canvas): Boolean {
        return true
    }

override fun encodeToFile(data: Any, file: File, options: RequestContext): Boolean {
        // The data must be a Reference2 wrapping a Response2 whose decoder is a Body2; a wrong
        // type throws ClassCastException, which the IOException handler does not catch.
        val drawable = data as Reference2
        val response = drawable.get() as Response2
        return try {
            val source = (response.state.decoder as Body2).source
            // asReadOnlyBuffer gives an independent position, so writing does not move the
            // position of the source buffer.
            SharedSlot.writeToFile(source.data.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            // A write failure returns false, and it is logged only when WARN is loggable for that
            // tag.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

/**
 * Matches openFileDescriptor, which always returns a ParcelFileDescriptor.
 */
override fun getDataClass(): Class<*> = ParcelFileDescriptor::class.java

override fun create(): Any {
    // type 6 gives a fresh PoolEntry; every other value gives a new SHA-256 container on each
    // call.
    return when (type) {
        6 -> PoolEntry()
        else -> try {
            DigestContainer(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            // Turns the checked lookup failure into an unchecked one, so create() never returns
            // null.
            throw RuntimeException(e)
        }
    }
}

override fun setScale(scale: Float): BlurViewFacade {
    return this
}

override fun destroy() {
}

override fun createPlugin(config: PluginConfig): MonitorPlugin? {
        val name = config.name
        // A null or empty name returns null at once, without the failure log below.
        return if (TextUtils.isEmpty(name)) {
            null
        } else {
            var createPlugin: MonitorPlugin? = null
            // Names are tried group by group, and the first match wins; memory_quantile and
            // sub_memory_quantile each get a new instance, while both java_memory_ceiling names
            // share one instance from getInstance().
            createPlugin = if ("looper_metric" == name) {
                LooperMetricPlugin()
            } else if ("memory_quantile" == name) {
                MemoryQuantilePlugin()
            } else if ("sub_memory_quantile" == name) {
                MemoryQuantilePlugin()
            } else if ("java_memory_ceiling_value" == name) {
                MemoryCeilingPlugin.getInstance()
            } else {
                null
            }
            if (createPlugin == null) {
                if ("looper_stack" == name) {
                    val monitor = LooperStackMonitor()
                    createPlugin = monitor
                    // The stack config is attached before the monitor is returned, so callers
                    // never see it without one.
                    monitor.stackConfig = LooperStackConfig()
                } else if ("work_thread_lag" == name) {
                    createPlugin = WorkThreadLagMonitor()
                    WeakReference(createPlugin)
                } else {
                    createPlugin = null
                }
            }
            if (createPlugin == null) {
                createPlugin = if ("activity_leak" == name) {
                    HookSimpleMonitor.instance
                } else if ("big_bitmap" == name) {
                    // Checked both outside and inside the lock, so only one BigBitmapMonitor is
                    // ever stored even if threads race, and the lock is taken only while none
                    // exists.
                    if (BigBitmapMonitor.instance == null) {
                        synchronized(BigBitmapMonitor::class.java) {
                            if (BigBitmapMonitor.instance == null) {
                                BigBitmapMonitor.instance = BigBitmapMonitor()
                            }
                        }
                    }
                    BigBitmapMonitor.instance
                } else if ("fd_leak" == name) {
                    FdLeakMonitor.instance
                } else if ("native_memory" == name) {
                    NatMemMonitor.c()
                } else if ("java_memory_ceiling_hprof" == name) {
                    MemoryCeilingPlugin.getInstance()
                } else {
                    null
                }
            }
            if (createPlugin == null) {
                createPlugin = if ("traffic" == name) {
                    TrafficPlugin(1)
                } else {
                    null
                }
            }
            if (createPlugin == null) {
                createPlugin = if ("traffic_detail" == name) {
                    TrafficPlugin(0)
                } else {
                    null
                }
            }
            // Reached only when no group matched a non-empty name; the name is logged and null is
            // returned.
            if (createPlugin == null) {
                MonitorProperties.logger.i(
                    "RMonitor_init",
                    StringUtils2.wrap(
                        "create plugin fail {",
                        name,
                        "}"
                    )
                )
            }
            createPlugin
        }
    }

fun createTracker(): Tracker {
         // Each call makes a new Tracker bound to this instance.
         val tracker = Tracker(this)
         return tracker
     }

fun createDataSource(configuration: ValueTriple): DataSource {
         // The triple must hold a Context, a String and a DataSourceCallback in that order, or the
         // casts throw ClassCastException.
         return LocalDataSource(
             configuration.first as Context, configuration.second as String, configuration.third as DataSourceCallback)
     }

    companion object {

        @JvmField
        var instance: ImageCodecHelper? = null

        @JvmField
        var useAlphaProperty = true

        @JvmField
        var setFrameMethod: Method? = null

        /**
         * Set once the setFrame lookup has been tried, even when it failed, so a failed lookup is
         * never retried and setFrameMethod stays null.
         */
        @JvmField
        var setFrameMethodResolved = false

        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Like setFrameMethodResolved, this marks the mViewFlags lookup as done whether or not it
         * succeeded.
         */
        @JvmField
        var viewFlagsResolved = false

        @JvmField
        var canSetTransformMatrix = true

        @JvmField
        var canSetInverseMatrix = true

        @JvmStatic
        fun parseConfig(json: JSONObject?, sender: ReportSender) {
            // Each section is handed to the sender's config of the same name, and skipped when the
            // sender has none.
            if (json == null) return
            try {
                if (json.has("sample_ratio")) {
                    json.getDouble("sample_ratio")
                }
                if (json.has("atta")) {
                    val jsonObject = json.getJSONObject("atta")
                    val config = sender.getConfig("atta")
                    config?.parse(jsonObject)
                }
                if (json.has("crash")) {
                    val jsonObject = json.getJSONObject("crash")
                    val config = sender.getConfig("crash")
                    config?.parse(jsonObject)
                }
                if (json.has("features")) {
                    val jsonArray = json.getJSONArray("features")
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        // optString gives an empty string when name is missing, and that is the
                        // name looked up.
                        val name = jsonObject.optString("name")
                        val featureConfig = sender.getConfig(name)
                        featureConfig?.parse(jsonObject)
                    }
                }
            } catch (e: Throwable) {
                MonitorProperties.logger.exception("RMonitor_config_ParserV7", "parseConfig", e)
            }
        }

        @JvmStatic
        fun saturatedAdd(a: Long, b: Long): Long {
            // Clamps at Long.MAX_VALUE instead of wrapping: a = Long.MAX_VALUE - 5, b = 10 returns
            // Long.MAX_VALUE, while a = 3, b = 4 returns 7.
            return if (b > 0 && a > Long.MAX_VALUE - b) {
                Long.MAX_VALUE
            } else {
                a + b
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(configuration: CodecConfiguration): MediaCodec {
            val name = configuration.codecInfo.name
            // The trace section is named after the codec, so creation time for each codec shows
            // apart in a system trace.
            Trace.beginSection("createCodec:$name")
            val createByCodecName = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return createByCodecName
        }

        @JvmStatic
        fun writePrivacyValue(key: String?, value: String?) {
            // Both key and value must be non-empty; otherwise nothing is written or logged.
            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
                val sharedPreferences = SharedPrefsProvider.getInstance().getPreferences(ResultUtils.getContext())
                if (sharedPreferences != null) {
                    // apply() writes in the background; when no preferences are available the
                    // write is skipped but the log line below is still emitted.
                    sharedPreferences.edit().putString(key, value).apply()
                }
                MonitorProperties.logger.d("RMonitor_Privacy", StringUtils2.concat("writeValue, key: ", key, ", value: ", value))
            }
        }

        @JvmStatic
        fun readPrivacyValue(key: String?): String? {
            // Returns null when preferences are unavailable or the key is absent, and logs the
            // result either way.
            val value = SharedPrefsProvider.getInstance().getPreferences(ResultUtils.getContext())?.getString(key, null)
            MonitorProperties.logger.d("RMonitor_Privacy", StringUtils2.concat("readValue, key: ", key, ", value: ", value))
            return value
        }
    }

    fun setViewFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // The hidden setFrame method is looked up once per process and made accessible; later
        // calls reuse it or, if the lookup failed, do nothing.
        if (!setFrameMethodResolved) {
            try {
                val intType = Int::class.javaPrimitiveType
                setFrameMethod = View::class.java.getDeclaredMethod(
                    "setFrame", intType, intType, intType, intType
                )
                setFrameMethod!!.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.i("ViewUtilsApi19", "Failed to retrieve setFrame method", e)
            }

            setFrameMethodResolved = true
        }
        val method = setFrameMethod

        if (method != null) {
            try {
                // IllegalAccessException is ignored and the frame stays unchanged, while an
                // exception thrown inside setFrame is rethrown with its cause unwrapped.
                method(view, left, top, right, bottom)
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e.cause)
            }

        }
    }

    fun setViewAlpha(view: View, value: Float) {
        // Transition alpha is tried first; the first NoSuchMethodError turns the shared flag off,
        // so from then on this and getViewAlpha use plain view.alpha.
        if (useAlphaProperty) {
            try {
                TransitionAlphaCompat.setTransitionAlpha(view, value)
                return
            } catch (e: NoSuchMethodError) {
                useAlphaProperty = false
            }

        }
        view.alpha = value
    }

    fun setViewVisibilityFlags(view: View, visibility: Int) {
        if (!viewFlagsResolved) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags").apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }

            viewFlagsResolved = true
        }

        val field = viewFlagsField

        if (field != null) {
            try {
                val mask = field.getInt(view)
                // 0xc covers the visibility bits of mViewFlags
                field.setInt(view, visibility or (mask and 0xc.inv()))
            } catch (e: IllegalAccessException) {
            }

        }
    }

    fun getViewAlpha(view: View): Float {
        // Reads through the same path and shared flag as setViewAlpha, so both stay consistent.
        if (useAlphaProperty) {
            try {
                return TransitionAlphaCompat.getTransitionAlpha(view)
            } catch (e: NoSuchMethodError) {
                useAlphaProperty = false
            }

        }

        return view.alpha
    }

    fun setViewTransformMatrix(view: View, matrix: Matrix) {
        // After the first NoSuchMethodError the matrix is silently ignored on every later call in
        // the process.
        if (canSetTransformMatrix) {
            try {
                ViewMatrixCompat.setTransformMatrix(view, matrix)
            } catch (e: NoSuchMethodError) {
                canSetTransformMatrix = false
            }

        }
    }

    fun setViewInverseMatrix(view: View, matrix: Matrix) {
        // Same self-disabling pattern as setViewTransformMatrix, but with its own flag, so one can
        // fail while the other still works.
        if (canSetInverseMatrix) {
            try {
                ViewMatrixCompat.setInverseMatrix(view, matrix)
            } catch (e: NoSuchMethodError) {
                canSetInverseMatrix = false
            }

        }
    }

}
