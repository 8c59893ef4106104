/*
 * Static helpers for a TV-style Android app: D-pad and enter key checks, Glide image loading,
 * colour maths, logging, SHA-1 and hex encoding, an APK install intent and storage labels. URL
 * image loads pass through a chain. loadImageWhenSized finds a size and calls loadImageWithSize,
 * which adds an inset transformation. Both that and the simpler loaders call loadImageWithOptions,
 * which rejects "null" URLs and appends a w parameter through appendWidthParam, then loadImageInto
 * builds the Glide request. Shared state is held in companion vars, such as the log tags that
 * logMessage reads on each call. The instance side only declares abstract text-view style
 * operations.
 */
package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.module.GlideModule
import com.bumptech.glide.request.RequestListener
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorviro.base.entity.play.AuthDirList
import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.security.MessageDigest
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

import me.jessyan.autosize.utils.AutoSizeUtils

import okhttp3.internal.and

/**
 * The companion holds the helpers and a few shared mutable settings. The instance side declares
 * only abstract operations (line count, max lines, caps, filters, transformation method) that a
 * concrete subclass must implement.
 */
abstract class AppUtils2 {
    companion object {
        var defaultText = ""
        /**
         * Reads fall back to MyApplication.instance whenever the backing field is null, so
         * assigning null restores that fallback rather than making reads return null.
         */
        var app: MyApplication? = null
            get() = field ?: MyApplication.instance
        var initialized = false
        var cacheEnabled = false
        var pendingItems: ArrayList<Any?>? = null
        /**
         * Both tags are mutable and read by logMessage on every call, so reassigning them changes
         * later log lines. Code 5 uses infoLogTag and the other handled codes use logTag.
         */
        var infoLogTag = "CrashReportInfo"
        var logTag = "CrashReport"
        /**
         * The getter returns a constant false, so logMessage and logThrowable return false on
         * entry and never reach android.util.Log.
         */
        val debugLogging: Boolean
            get() = false
        /**
         * Volatile makes a write on one thread visible to reads on others without locking, but it
         * does not make read-then-write sequences atomic.
         */
        @Volatile
        var ready = false
        val linearToLmsMatrix = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
        )
        val lmsToLinearMatrix = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
        )
        val whitePoint = floatArrayOf(95.047f, 100.0f, 108.883f)
        val rgbToXyzMatrix = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
        )
        val cache = AppHelpers(14)
        val hexDigits = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        )

        /**
         * Only ACTION_DOWN counts, so each press fires once; the same holds for right, up and down
         * below.
         */
        fun isDpadLeft(event: KeyEvent): Boolean {
            return event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.action == KeyEvent.ACTION_DOWN
        }

        fun isEnterKey(event: KeyEvent): Boolean {
            // Remote select and keyboard enter act alike.
            if (event.keyCode != KeyEvent.KEYCODE_DPAD_CENTER && event.keyCode != KeyEvent.KEYCODE_ENTER) {
                return false
            }
            return if (event.action == KeyEvent.ACTION_DOWN) true else false
        }

        fun isDpadRight(event: KeyEvent): Boolean {
            return event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_DOWN
        }

        fun isDpadUp(event: KeyEvent): Boolean {
            return event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN
        }

        /**
         * True for a down press of either vertical direction; left, right and key-up events give
         * false.
         */
        fun isDpadVertical(event: KeyEvent): Boolean {
            return isDpadDown(event) || isDpadUp(event)
        }

        fun isDpadDown(event: KeyEvent): Boolean {
            return event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_DOWN
        }

        /**
         * Applies the sRGB transfer curve to one 0..255 channel and scales the 0..1 result to
         * 0..100. Input is not clamped, so values outside 0..255 extrapolate.
         */
        fun srgbChannelToLinear(value: Int): Float {
            val c = value / 255.0f
            // Dark values use the linear segment: 10 gives c ≈ 0.0392, then /12.92 ≈ 0.00304, then
            // ×100 ≈ 0.304. Brighter values use the power curve: 255 gives temp 1.0, and 1.0^2.4
            // ×100 = 100.
            val linear = if (c <= 0.04045f) {
                c / 12.92f
            } else {
                val temp = (c + 0.055f) / 1.055f
                val fp: Float = 2.4f
                Math.pow(temp.toDouble(), fp.toDouble()).toFloat()
            }
            return linear * 100.0f
        }


        fun loadImageInto(
            view: ImageView,
            url: String?,
            placeholderResId: Int,
            errorResId: Int,
            circleCrop: Transformation<Bitmap>?,
            width: Int?,
            height: Int?,
            requestListener: RequestListener<Drawable>?
        ) {
            val context = view.context ?: return
            // Returns without loading when AppContextHolder reports the view's Activity as
            // finishing or destroyed, so no request is started for a closing screen.
            if (context is Activity && AppContextHolder.isFinishingOrDestroyed(context)) return

            var req = Glide.with(context)
                .load(url)
                .placeholder(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(errorResId)
                .listener(requestListener)
            // The transformation and the size override are independent. The override applies only
            // when both width and height are given; a lone dimension is ignored.
            if (circleCrop != null) {
                req = req.transform(circleCrop)
            }
            if (width != null && height != null) {
                req = req.override(width, height)
            }
            // into(ImageView) picks the downsampling from the view's scale type.
            req.into(view)
        }

        /**
         * Passes resource id 0 for placeholder and error, and forces decoding to 1920×1080 through
         * override whatever the view's size.
         */
        fun loadImage(view: ImageView, url: String?, circleCrop: CircleCrop?) {
            loadImageInto(view, url, 0, 0, circleCrop, 1920, 1080, null)
        }

        fun loadImageWhenSized(
            view: ImageView,
            url: String?,
            placeholderResId: Int = R.drawable.placeholder_iptv_medium,
            errorResId: Int = R.drawable.placeholder_iptv_medium
        ) {
            view.scaleType = ImageView.ScaleType.FIT_CENTER

            // Prefers the measured size, then a positive layout-param size. MATCH_PARENT and
            // WRAP_CONTENT are negative and yield null, as does a missing LayoutParams; for
            // example, width 0 with lp.width 300 gives 300.
            fun measureDimension(getter: () -> Int, layoutGetter: (ViewGroup.LayoutParams) -> Int): Int? {
                val measured = getter()
                if (measured > 0) return measured
                val lp = view.layoutParams ?: return null
                val layoutSize = layoutGetter(lp)
                return if (layoutSize > 0) layoutSize else null
            }

            val width = measureDimension({ view.width }, { it.width })
            val height = measureDimension({ view.height }, { it.height })

            if (width != null && height != null) {
                loadImageWithSize(view, url, placeholderResId, errorResId, width, height)
            } else if (view.isLaidOut && !view.isLayoutRequested) {
                loadImageWithSize(view, url, placeholderResId, errorResId, view.width, view.height)
            } else {
                // Otherwise the load is handed to SizedLoadListener, registered for the view's
                // next layout change.
                view.addOnLayoutChangeListener(SizedLoadListener(view, url, placeholderResId, errorResId))
            }
        }

        fun loadImageWithSize(
            view: ImageView,
            url: String?,
            placeholderResId: Int,
            errorResId: Int,
            width: Int,
            height: Int
        ) {
            // The 12 dp inset is converted to pixels for the current screen. The same width and
            // height go into the transformation and into the Glide override.
            val insetPoster = InsetPosterTransformation(width, height, AutoSizeUtils.dp2px(view.context, 12.0f))
            loadImageWithOptions(view, url, 400, placeholderResId, errorResId, insetPoster, null, width, height)
        }

        fun loadImageFade(view: ImageView, url: String?, placeholderResId: Int, errorResId: Int) {
            // Safe width 400 means the URL gains w=400, with no transformation and no size
            // override.
            loadImageWithOptions(view, url, 400, placeholderResId, errorResId, null, null, null, null)
        }

        /**
         * width here is not a view size: it becomes the w query parameter appended to the URL.
         */
        fun loadVideoThumbnail(
            view: ImageView,
            url: String?,
            width: Int = 400,
            placeholderResId: Int = R.mipmap.video_placeholder,
            errorResId: Int = R.mipmap.video_placeholder
        ) {
            loadImageWithOptions(view, url, width, placeholderResId, errorResId, null, null, null, null)
        }

        /**
         * Stores lastUpdateTime as an 8-byte big-endian long and replaces any earlier contents of
         * the file. use closes the stream even when the write throws.
         */
        fun writeProfileTimestamp(packageInfo: PackageInfo, parentDir: File) {
            val profile = File(parentDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat")
            try {
                DataOutputStream(FileOutputStream(profile)).use { out ->
                    out.writeLong(packageInfo.lastUpdateTime)
                }
            } catch (_: IOException) {
                // benign I/O failure, ignore
            }
        }

        /**
         * Creates the module through its no-argument constructor. A missing class becomes
         * IllegalArgumentException, and each reflective failure becomes RuntimeException through
         * throwInstantiationError. An object that is not a GlideModule fails the final cast check.
         */
        fun instantiateGlideModule(className: String): GlideModule {
            val clazz = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }

            val result = try {
                clazz.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwInstantiationError(clazz, e)
            } catch (e: IllegalAccessException) {
                throwInstantiationError(clazz, e)
            } catch (e: NoSuchMethodException) {
                throwInstantiationError(clazz, e)
            } catch (e: InvocationTargetException) {
                throwInstantiationError(clazz, e)
            }

            return result as? GlideModule ?: throw RuntimeException("Expected instanceof GlideModule, but found: $result")
        }

        /**
         * Declared as returning Nothing, so each catch branch above type-checks as the value of
         * the try expression.
         */
        fun throwInstantiationError(clazz: Class<*>, e: ReflectiveOperationException): Nothing =
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)

        /**
         * ratio is the expected width/height. An image aspect within half to one and a half times
         * ratio crops, otherwise it fits. For example, ratio 16/9 ≈ 1.78 allows 0.89..2.67, so
         * 1280×720 (1.78) crops and 720×1280 (0.56) fits; null sizes or height 0 fit.
         */
        fun applyScaleTypeForAspect(
            view: ImageView, width: Int?, height: Int?, ratio: Double
        ) {
            if (width != null && height != null && height != 0) {
                val ar = width.toDouble() / height
                view.scaleType = if (ratio * 0.5 <= ar && ar <= 1.5 * ratio) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
            } else {
                view.scaleType = ImageView.ScaleType.FIT_CENTER
            }
        }

        fun loadImageWithOptions(
            view: ImageView, url: String?, safeWidth: Int = 400,
            placeholderResId: Int, errorResId: Int,
            transformation: InsetPosterTransformation? = null,
            listener: RequestListener<Drawable>? = null,
            width: Int? = null, height: Int? = null
        ) {
            // A null URL returns before touching the view, so whatever image it already showed
            // stays.
            if (url == null) return
            try {
                AppLogger.info("trimLoad", "url=$url")
                // Matches the substring anywhere in the URL, for example ".../null/poster.jpg",
                // and shows the placeholder without starting a request.
                if (url.contains("null")) {
                    view.setImageResource(placeholderResId)
                    return
                }
                val processed = appendWidthParam(safeWidth, url)
                loadImageInto(view, processed, placeholderResId, errorResId, transformation, width, height, listener)
            } catch (e: IllegalArgumentException) {
                AppLogger.error("trimLoad", "error=${e.message}")
            }
        }

        /**
         * Computes (50 + 16) / 116 ≈ 0.5690, cubes it to ≈ 0.1842 and multiplies by 100, giving
         * about 18.42. The getter recomputes this on every read.
         */
        val midGrayLuminance: Float
            get() {
                val l = 50.0f
                val y = (l + 16.0) / 116.0
                val fy = Math.pow(y, 3.0).toFloat()
                return fy * 100.0f
            }

        /**
         * Maps priorityFlag 0..3 to Log.i, d, w and e under logTag, and 5 to Log.i under
         * infoLogTag. Code 4 and any other code log nothing and return false.
         */
        fun logMessage(priorityFlag: Int, fmt: String?, vararg args: Any?): Boolean {
            if (!debugLogging) return false
            val finalText = fmt ?: "null"

            // Formatting is skipped when no args are passed, so a '%' in such a message prints
            // literally. With args, Locale.US keeps number formatting independent of the device
            // locale.
            val formatted = if (args.isEmpty()) finalText else {
                String.format(Locale.US, finalText, *args)
            }

            return when (priorityFlag) {
                0 -> { Log.i(logTag, formatted); true }
                1 -> { Log.d(logTag, formatted); true }
                2 -> { Log.w(logTag, formatted); true }
                3 -> { Log.e(logTag, formatted); true }
                5 -> { Log.i(infoLogTag, formatted); true }
                else -> false
            }
        }

        fun logThrowable(level: Int, throwable: Throwable): Boolean {
            if (!debugLogging) return false
            // The stack trace goes in as the format string with no args, so percent signs inside
            // it are not interpreted.
            return logMessage(level, throwable.stackTraceToString())
        }

        /**
         * Returns a new ARGB_8888 copy of source with process scaled into a centred rectangle one
         * fifth of source's width and height. Neither input bitmap is drawn into.
         */
        fun composeBlurredBitmap(source: Bitmap, process: Bitmap): Bitmap {
            val sourceWidth = source.width
            val sourceHeight = source.height
            val processWidth = process.width
            val processHeight = process.height

            // The size is truncated, then floored at 1 so tiny sources still get a 1 px target:
            // width 3 gives 0.6, then 0, then 1.
            val width = (sourceWidth * 0.2f).toInt().coerceAtLeast(1)
            val height = (sourceHeight * 0.2f).toInt().coerceAtLeast(1)

            val paint = Paint(3)
            val mutable = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(mutable)
            canvas.drawBitmap(source, 0.0f, 0.0f, null as Paint?)

            // For example, a 1000×500 source gives a 200×100 target at left 400 and top 200, so
            // process fills RectF(400, 200, 600, 300). The null source rect scales the whole
            // process bitmap.
            val left = (sourceWidth - width) / 2.0f
            val top = (sourceHeight - height) / 2.0f
            val right = width + left
            val bottom = height + top
            canvas.drawBitmap(process, null as android.graphics.Rect?, RectF(left, top, right, bottom), paint)
            return mutable
        }

        fun appendWidthParam(reqWidth: Int, url: String?): String? {
            if (reqWidth != 0) {
                val params = mapOf("w" to reqWidth.toString())
                if (url != null && url.length != 0) {
                    val target = Uri.parse(url)
                    val builder = target.buildUpon()
                    for ((key, value) in params) {
                        if (value == null || value.isEmpty()) continue
                        builder.appendQueryParameter(key, value)
                    }
                    return builder.build().toString()
                }
            }
            return url
        }

        /**
         * "and 255" turns each signed byte into 0..255 before toHexString. Byte -1 gives 255, then
         * "ff"; 10 gives "a", padded to "0a"; the result is uppercased, for example "FF0A". Each
         * byte always yields two characters.
         */
        fun bytesToHex(data: ByteArray): String {
            val hexBuilder = StringBuilder()
            for (byte in data) {
                var hexStr = Integer.toHexString(byte and 255)
                if (hexStr.length == 1) {
                    hexBuilder.append("0")
                }
                hexBuilder.append(hexStr)
            }

            val result = hexBuilder.toString()
            return result.uppercase(Locale.CHINA)
        }

        @Throws(IOException::class)
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                    return
                }
                try {
                    closeable.close()
                } catch (e: Throwable) {
                    BitmapUtils.addSuppressed(cause, e)
                }
            }
        }

        /**
         * Builds a VIEW intent typed as an APK. FLAG_ACTIVITY_NEW_TASK lets it start from a
         * non-Activity context such as the application.
         */
        fun createInstallIntent(context: ContextWrapper, authorities: String, apk: File): Intent {
            val intent = Intent()
            intent.setAction("android.intent.action.VIEW")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addCategory("android.intent.category.DEFAULT")
            var fileUri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The provider maps the file to a content URI under its longest matching root,
                // or throws when no configured root contains it.
                fileUri = FileProvider.getUriForFile(context, authorities, apk)
                // The read grant lets the receiving installer open the content URI. Below N a
                // plain file URI is used and no grant is added.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                fileUri = Uri.fromFile(apk)
            }
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive")
            return intent
        }

        /**
         * resId must be a format string taking one argument, which is filled with
         * R.string.fn_connect; getFnString does the same with R.string.fn.
         */
        fun getConnectString(context: Context, resId: Int): String {
            return context.getString(resId, context.getString(R.string.fn_connect))
        }

        fun getFnString(context: Context, resId: Int): String {
            return context.getString(resId, context.getString(R.string.fn))
        }

        /**
         * Returns the text after the last '/': "/a/b.mp4" gives "b.mp4". With no slash,
         * lastIndexOf gives -1, so the whole string returns; a trailing slash gives empty text.
         */
        fun getLastPathSegment(path: String): String {
            try {
                val startIdx = path.lastIndexOf("/") + 1
                return path.substring(startIdx, path.length)
            } catch (e: Exception) {
                return ""
            }
        }

        /**
         * For sub-roots, storageType 0 and 3 use the last path segment and 2 is labelled by cloud
         * type; other types drop through to the empty result. Entries whose isSubRoot is false or
         * null use filename.
         */
        fun describeStorage(item: AuthDirList): String {
            try {
                if (item.isSubRoot == true) {
                    when (item.storageType) {
                        0 -> return getLastPathSegment(item.path ?: "")
                        // cloudStorageType 1 and 2 prefix the comment with a localized string from
                        // AppContext.current(). Any other type shows "comment - address", or
                        // "comment - username@address" when username is not empty.
                        2 -> return when (item.cloudStorageType) {
                            1 -> AppContext.current().getString(R.string.baidu_cloud) + " - " +
                                    item.comment
                            2 -> AppContext.current().getString(R.string.ali_cloud) + " - " +
                                    item.comment
                            else -> {
                                if (TextUtils.isEmpty(item.username)) {
                                    item.comment + " - " + item.address
                                } else {
                                    item.comment + " - " + item.username + "@" + item.address
                                }
                            }
                        }
                        3 -> return getLastPathSegment(item.path ?: "")
                    }
                } else {
                    val filename = item.filename
                    if (filename != null) {
                        return filename
                    }
                }
            } catch (e: Exception) {
                // fall back to an empty description
            }
            return ""
        }

        fun createDefaultHolder(): FocusScaleHelper = FocusScaleHelper(1)

        /**
         * Returns the 20-byte SHA-1 of the UTF-8 input. If getting or running the digest throws,
         * the result is a zero-length array, so callers that need 20 bytes must check the length.
         */
        fun sha1Bytes(input: String): ByteArray {
            return try {
                val sha1 = MessageDigest.getInstance("SHA1")
                sha1.reset()
                sha1.update(input.toByteArray(Charsets.UTF_8))
                sha1.digest()
            } catch (e: Throwable) {
                "".toByteArray(Charsets.UTF_8)
            }
        }

        /**
         * Looks up the method named "b0" taking (RecyclerView, int, int), declared on
         * RecyclerView.LayoutManager itself, opens its access and invokes it on layout. Any
         * failure, including a missing method or a non-Boolean result, is printed and yields
         * false.
         */
        fun callLayoutHelper(layout: LinearLayoutManager, helper: RecyclerView,
                             orientation: Int, reverseLayout: Int): Boolean {
            return try {
                val cls = RecyclerView.LayoutManager::class.java
                val params = arrayOf<Class<*>>(RecyclerView::class.java, Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!)
                val method = cls.getDeclaredMethod("b0", *params)
                method.isAccessible = true
                method.invoke(layout, helper, orientation, reverseLayout) as Boolean
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Each abstract member gets its behaviour from the concrete subclass; this class gives none of
     * them a default.
     */
    abstract fun isEmpty(): Boolean

    abstract fun setMaxLines(ln3: Int)

    abstract fun setTypeface(tf: Typeface, style: Boolean)

    abstract fun setSingleLine(onOff: Boolean)

    abstract fun setAllCaps(onOff: Boolean)

    /**
     * Returns a TransformationMethod, as setFilters returns an array; what those returned values
     * hold is defined by the subclass.
     */
    abstract fun setTransformationMethod(tm: TransformationMethod?): TransformationMethod?

    abstract fun setFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun getLineCount(): Int
}
