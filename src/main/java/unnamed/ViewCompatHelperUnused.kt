/*
 * The first commit's ViewCompatHelper less what stands as it was in the built ViewCompatHelper (the
 * context constructor, instance and startLoginWithServer): its merged library roles (AndroidX
 * transition view-compat reflection, the media-codec list, Glide's GIF encoder and data-source
 * bridges, ProfileInstaller callbacks, a clock, a byte-stream helper, a SharedPreferences key
 * store) through interfaces that exist nowhere in the tree (PermissionRequester, CodecQuery,
 * GlideBridge, MediaSupportQuery, ActivityActionHandler, ClockProvider, ByteStreamHelper,
 * FrameListener, GifEncoderBridge, BooleanPreference as a data-source config...); nothing of the
 * app calls them. Kept out of the build (see the README).
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Matrix
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.Glide
import com.lorviro.tv.ui.main.adapter.MoviesVerticalAdapter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Each listed interface is met by a small fixed or pass-through body; the view helpers share their
 * cached reflection handles and on/off flags through the companion, so one failure switches a path
 * off for every instance.
 */
open class ViewCompatHelper(@JvmField val apiLevel: Int) :
    PermissionRequester,
    CodecQuery,
    GlideBridge,
    MediaSupportQuery,
    ActivityActionHandler,
    ClockProvider,
    ByteStreamHelper,
    FrameListener,
    GifEncoderBridge {
    /**
     * The first NoSuchMethodError clears canTransformMatrix, and from then on every call returns
     * at once, leaving matrix as it was.
     */
    open fun transformMatrix(view: View, matrix: Matrix) {
        if (canTransformMatrix) {
            try {
                ViewTransformApi29.transformMatrix(view, matrix)
            } catch (e: NoSuchMethodError) {
                canTransformMatrix = false
            }
        }
    }

    /**
     * Same pattern as transformMatrix but with its own flag, so a failure here leaves
     * transformMatrix's path untouched.
     */
    open fun inverseTransformMatrix(view: View, matrix: Matrix) {
        if (canInverseMatrix) {
            try {
                ViewTransformApi29.inverseTransformMatrix(view, matrix)
            } catch (e: NoSuchMethodError) {
                canInverseMatrix = false
            }
        }
    }

    override fun clearScrollState(ns: NestedScrollView) {
    }

    override fun isEnabled() = false

    /**
     * Each preference field is cast to the constructor's parameter type; a field of another type
     * throws ClassCastException at this point.
     */
    open fun createDataSource(configuration: BooleanPreference): DataSource {
        return DataSourceImpl(
            configuration.context as Context,
            configuration.key as String,
            configuration.option as Options
        )
    }

    override fun prepareAction(
        activity: Activity,
        permissions: ArrayList<*>,
        requestIndices: ArrayList<*>,
        checkFeatureRequest: Boolean,
        callback: PermissionCallback?
    ) {
        // With no callback there is nobody to tell, so nothing happens; otherwise the grant is
        // reported at once without asking the activity, passing indices and flag through
        // unchanged.
        if (callback == null) return
        callback.onGranted(requestIndices, checkFeatureRequest)
    }

    override fun executeAction(
        activity: Activity,
        permissions: ArrayList<*>,
        requestIndices: ArrayList<*>,
        checkFeatureRequest: Boolean,
        callback: PermissionCallback?
    ) {
        // Unlike prepareAction, the callback is passed on even when it is null.
        Utils.notifyGranted(requestIndices, checkFeatureRequest, callback)
    }

    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    /**
     * index should be within 0 until getCodecCount(); MediaCodecList.getCodecInfoAt throws
     * IllegalArgumentException outside that range.
     */
    override fun getCodecInfo(index: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(index)
    }

    override fun isFeatureSupported(
        feature: String?,
        mimeType: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        // True only for exactly this feature and MIME pair; capabilities are ignored, and a null
        // feature or mimeType gives false because == is null-safe.
        return "secure-playback" == feature && "video/avc" == mimeType
    }

    override fun supportsFeature(
        name: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        return false
    }

    override fun createClock(): Clock {
        return TimeClock(-9223372036854775807L)
    }

    override fun onFrameTime(frameTimeNs: Long) {
    }

    override fun getSupportedFormat(options: EncodeOptions): Int {
        return 1
    }

    @Throws(FileNotFoundException::class)
    override fun openInputStream(input: File): Any {
        // The caller owns the returned stream and releases it through closeStream.
        return FileInputStream(input)
    }

    /**
     * A null or non-stream value fails on the cast before close is reached.
     */
    @Throws(IOException::class)
    override fun closeStream(data: Any?) {
        (data as InputStream).close()
    }

    /**
     * Matches the type that openInputStream returns.
     */
    override fun getDataClass(): Class<*> {
        return InputStream::class.java
    }

    override fun build(): BuildResult {
        return BuildResult()
    }

    override fun getUnknownLength(source: ContentSource): Long {
        return -1L
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Example: code 2 logs "RESULT_ALREADY_INSTALLED" at debug and returns; code 7 logs at error
     * with data cast to Throwable, so data must be a Throwable or null there; an unlisted code
     * such as 9 logs an empty message at debug.
     */
    override fun onResultReceived(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
            return
        }
        Log.e("ProfileInstaller", message, data as Throwable?)
    }

    /**
     * Every cast in the chain must hold, or ClassCastException escapes; only an IOException from
     * writing is turned into a false result.
     */
    override fun encodeGif(data: Any?, file: File, options: EncodeOptions): Boolean {
        val drawable = (data as BitmapResource).get() as AnimatedGifDrawable
        var success = false
        try {
            // asReadOnlyBuffer shares the decoder's bytes but keeps its own position, so writing
            // the file does not move the decoder's buffer.
            val buffer =
                (drawable.state.frameLoader as GifFrameSource).decoder.rawData.asReadOnlyBuffer()
            ByteBufferFiles.writeToFile(buffer, file)
            success = true
        } catch (e: IOException) {
            // The warning is logged only when the tag is loggable at WARN; the result is false
            // either way.
            if (Log.isLoggable(TAG_ENCODER, Log.WARN)) {
                Log.w(TAG_ENCODER, "Failed to encode GIF drawable data", e)
            }
        }
        return success
    }

    override fun createGlideLoader(
        glide: Glide,
        fetcher: RequestFetcher,
        treeNode: RequestTreeNode,
        context: Context
    ): GlideLoader {
        return GlideLoader(
            glide,
            fetcher,
            treeNode,
            context
        )
    }

    /**
     * useTransformAlpha is shared with setViewAlpha, so a missing method seen by either one sends
     * both to the plain view.alpha property.
     */
    open fun getTransitionAlpha(view: View): Float {
        if (useTransformAlpha) {
            try {
                return TransitionAlphaApi19.getAlpha(view)
            } catch (e: NoSuchMethodError) {
                useTransformAlpha = false
            }
        }
        return view.alpha
    }

    /**
     * The hidden View.setFrame(int, int, int, int) is looked up once per process and cached in the
     * companion.
     */
    open fun setViewFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (!setFrameFetched) {
            try {
                val paramTypes = arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!
                )
                val method = View::class.java.getDeclaredMethod("setFrame", *paramTypes)
                setFrameMethod = method
                method.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.i("ViewUtilsApi19", "Failed to retrieve setFrame method", e)
            }
            // Set even when the lookup failed, so it is never retried and later calls fall through
            // with a null method and do nothing.
            setFrameFetched = true
        }
        val method = setFrameMethod
        if (method != null) {
            try {
                method.invoke(view, left, top, right, bottom)
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
                // An exception thrown inside setFrame is rethrown unwrapped from
                // InvocationTargetException, while IllegalAccessException is swallowed.
                throw RuntimeException(e.cause)
            }
        }
    }

    open fun setViewAlpha(view: View, alpha: Float) {
        if (useTransformAlpha) {
            try {
                TransitionAlphaApi19.setAlpha(view, alpha)
                return
            } catch (e: NoSuchMethodError) {
                useTransformAlpha = false
            }
        }
        view.alpha = alpha
    }

    /**
     * Same once-only lookup as setViewFrame, here for the mViewFlags field; a failed lookup makes
     * every later call do nothing.
     */
    open fun setViewFlags(view: View, flags: Int) {
        if (!viewFlagsFetched) {
            try {
                val field: Field = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = field
                field.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                // Example: oldFlags 0x1C and flags 0x8 give 0x1C and ~0xC = 0x10, then 0x10 or 0x8
                // = 0x18; flags is ORed in whole, so any bit it sets outside 0xC is set too.
                val oldFlags: Int = field.getInt(view)
                // keep every flag except the visibility bits, which come from flags
                viewFlagsField!!.setInt(view, flags or (oldFlags and 0xC.inv()))
            } catch (e: IllegalAccessException) {
            }
        }
    }

    /**
     * Process-wide state: the fetched flags guard one-time reflection lookups, and the can/use
     * flags are only ever cleared by the methods here.
     */
    companion object {
        @JvmField
        var useTransformAlpha = true

        @JvmField
        var setFrameMethod: Method? = null

        @JvmField
        var setFrameFetched = false

        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsFetched = false

        @JvmField
        var canTransformMatrix = true

        @JvmField
        var canInverseMatrix = true

        private val TAG_ENCODER: String = "GifEncoder"

        /**
         * posterSlots.value must be a Number or the cast throws; toInt truncates toward zero.
         */
        @JvmStatic
        fun getSpanCount(): Int {
            return (MoviesVerticalAdapter.posterSlots.value as Number).toInt()
        }

        @JvmStatic
        fun writeValue(key: String?, value: String?) {
            // TextUtils.isEmpty is true for null and "", so a null or empty key or value skips
            // both the write and the log line.
            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
                val preferences: SharedPreferences? =
                    PrefsManager.instance.getPreferences(AppContextHolder.get())
                // With no preferences the value is not stored, yet the write is still logged.
                if (preferences != null) {
                    preferences.edit().putString(key, value).apply()
                }
                RMonitorLogger.instance.d("RMonitor_Privacy", "writeValue, key: $key, value: $value")
            }
        }

        /**
         * Gives null when preferences are unavailable or the key is absent, and logs every read
         * including a null result.
         */
        @JvmStatic
        fun readValue(key: String?): String? {
            val preferences: SharedPreferences? =
                PrefsManager.instance.getPreferences(AppContextHolder.get())
            var value: String? = null
            if (preferences != null) {
                value = preferences.getString(key, null)
            }
            RMonitorLogger.instance.d("RMonitor_Privacy", "readValue, key: $key, value: $value")
            return value
        }
    }
}
