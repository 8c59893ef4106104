package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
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

abstract class AppUtils2 {
    companion object {
        var defaultText = ""
        var app: MyApplication? = null
        var initialized = false
        var cacheEnabled = false
        var pendingItems: ArrayList<Any?>? = null
        var infoLogTag = "CrashReportInfo"
        var logTag = "CrashReport"
        val debugLogging: Boolean
            get() = false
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
        /**
         * D65 reference white in XYZ on a 0–100 scale.
         */
        val whitePoint = floatArrayOf(95.047f, 100.0f, 108.883f)
        /**
         * The middle row holds the Rec. 709 luminance weights, so Y is the relative luminance of
         * linear sRGB.
         */
        val rgbToXyzMatrix = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
        )
        val signatureComparator = ByteArrayComparator(8)
        val cache = AppHelpers(14)
        val hexDigits = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        )

        /**
         * 21 is KEYCODE_DPAD_LEFT, alongside 22 right, 19 up and 20 down below. Only ACTION_DOWN
         * counts, so each press fires once.
         */
        fun isDpadLeft(event: KeyEvent): Boolean {
            return event.keyCode == 21 && event.action == KeyEvent.ACTION_DOWN
        }

        fun isEnterKey(event: KeyEvent): Boolean {
            // 23 is KEYCODE_DPAD_CENTER and 66 is KEYCODE_ENTER, so remote select and keyboard
            // enter act alike.
            if (event.keyCode != 23 && event.keyCode != 66) {
                return false
            }
            return if (event.action == KeyEvent.ACTION_DOWN) true else false
        }

        fun isDpadRight(event: KeyEvent): Boolean {
            return event.keyCode == 22 && event.action == KeyEvent.ACTION_DOWN
        }

        fun isDpadUp(event: KeyEvent): Boolean {
            return event.keyCode == 19 && event.action == KeyEvent.ACTION_DOWN
        }

        fun isDpadVertical(event: KeyEvent): Boolean {
            return isDpadDown(event) || isDpadUp(event)
        }

        fun isDpadDown(event: KeyEvent): Boolean {
            return event.keyCode == 20 && event.action == KeyEvent.ACTION_DOWN
        }

        /**
         * Applies the sRGB transfer function to an 8-bit channel, giving linear light scaled
         * 0–100. 0 gives 0, 255 gives 100, and 128 gives about 21.6.
         */
        fun srgbChannelToLinear(value: Int): Float {
            val c = value / 255.0f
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
            // A finishing or destroyed Activity gets no load at all, not even the placeholder.
            if (context is Activity && AppContextHolder.isFinishingOrDestroyed(context)) return

            var req = Glide.with(context)
                .load(url)
                .placeholder(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(errorResId)
                .listener(requestListener)
            if (circleCrop != null) {
                req = req.transform(circleCrop)
            }
            if (width != null && height != null) {
                req = req.override(width, height)
            }
            // into(ImageView) picks the downsampling from the view's scale type.
            req.into(view)
        }

        fun loadImage(view: ImageView, url: String?, circleCrop: CircleCrop?) {
            // The size is fixed at 1920x1080 regardless of the view, and placeholder and error are
            // 0.
            loadImageInto(view, url, 0, 0, circleCrop, 1920, 1080, null)
        }

        fun loadImageWhenSized(
            view: ImageView,
            url: String?,
            placeholderResId: Int = R.drawable.placeholder_iptv_medium,
            errorResId: Int = R.drawable.placeholder_iptv_medium
        ) {
            // Set first, so this scale type holds whichever path below loads the image.
            view.scaleType = ImageView.ScaleType.FIT_CENTER

            // Prefers the measured size, then a positive layout-param size. MATCH_PARENT and
            // WRAP_CONTENT are negative, so they yield null.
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
                // Otherwise loading waits for the next layout change.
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
            // The 12 dp inset is converted to pixels for the current density.
            val insetPoster = InsetPosterTransformation(width, height, AutoSizeUtils.dp2px(view.context, 12.0f))
            loadImageWithOptions(view, url, 400, placeholderResId, errorResId, insetPoster, null, width, height)
        }

        fun loadImageFade(view: ImageView, url: String?, placeholderResId: Int, errorResId: Int) {
            loadImageWithOptions(view, url, 400, placeholderResId, errorResId, null, null, null, null)
        }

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
         * installBaselineProfile reads this stamp to skip reinstalling for the same
         * lastUpdateTime. If writing fails, the next run installs again.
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

        fun instantiateGlideModule(className: String) {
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

            throw RuntimeException("Expected instanceof GlideModule, but found: $result")
        }

        /**
         * Returning Nothing lets each catch branch stand as the value of the try expression.
         */
        fun throwInstantiationError(clazz: Class<*>, e: ReflectiveOperationException): Nothing =
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)

        /**
         * Maps the 4-bit block-size key of a frame header to a sample count; -1 means invalid.
         * Keys 6 and 7 consume one or two more header bytes and store the size minus one, giving a
         * range of 1–256 or 1–65536. For example, key 3 gives 576 shl 1 = 1152 and key 10 gives
         * 256 shl 2 = 1024.
         */
        fun blockSizeFor(level: Int, header: ByteReader): Int {
            return when (level) {
                0 -> -1
                1 -> 192
                2, 3, 4, 5 -> 576 shl (level - 2)
                6 -> header.readUnsignedByte() + 1
                7 -> header.readUnsignedShort() + 1
                8, 9, 10, 11, 12, 13, 14, 15 -> 256 shl (level - 8)
                else -> -1
            }
        }

        fun applyScaleTypeForAspect(
            view: ImageView, width: Int?, height: Int?, ratio: Double
        ) {
            // Crops only when the image aspect lies between half and one and a half times ratio.
            // With ratio 1.78 the accepted range is 0.89–2.67, so 4:3 (1.33) crops and 1:2 (0.5)
            // fits. A missing or zero height always fits.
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
            // A null URL leaves the view untouched, without even the placeholder. A URL containing
            // "null" anywhere shows the placeholder instead of loading.
            if (url == null) return
            try {
                AppLogger.info("trimLoad", "url=$url")
                if (StringExtensions.contains(url, "null")) {
                    view.setImageResource(placeholderResId)
                    return
                }
                // safeWidth becomes a "w" query parameter; 0 leaves the URL as is.
                val processed = appendWidthParam(safeWidth, url)
                loadImageInto(view, processed, placeholderResId, errorResId, transformation, width, height, listener)
            } catch (e: IllegalArgumentException) {
                AppLogger.error("trimLoad", "error=${e.message}")
            }
        }

        /**
         * Y for L* = 50 is ((50 + 16) / 116)^3 ≈ 0.184, so about 18.4. The linear segment is not
         * needed because L* is above 8.
         */
        val midGrayLuminance: Float
            get() {
                val l = 50.0f
                val y = (l + 16.0) / 116.0
                val fy = Math.pow(y, 3.0).toFloat()
                return fy * 100.0f
            }

        /**
         * Keeps one Handler per Looper, shared across threads. It is created only when threadSafe
         * is true, so otherwise an unseen looper gives null.
         */
        fun getLooperHandler(looper: Looper, threadSafe: Boolean): Handler? {
            val handlers: ConcurrentHashMap<Looper, Handler> = ThreadLocalHolder.handlers
            var res = handlers[looper]
            if (res == null && threadSafe) {
                res = Handler(looper)
                handlers[looper] = res
                RMonitorLogger.instance.i("RMonitor_looper_DispatchWatcher", "create handler of looper[$looper]")
            }
            return res
        }

        /**
         * debugLogging is always false, so this returns false without formatting or logging.
         * Priorities are 0 info, 1 debug, 2 warn, 3 error and 5 info under infoLogTag; any other
         * value returns false.
         */
        fun logMessage(priorityFlag: Int, fmt: String?, vararg args: Any?): Boolean {
            if (!debugLogging) return false
            val finalText = fmt ?: "null"

            val formatted = if (args.isEmpty()) finalText else {
                // Locale.US keeps number formatting independent of the device locale.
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
            return logMessage(level, AppUtils.stackTraceToString(throwable))
        }

        fun composeBlurredBitmap(source: Bitmap, process: Bitmap): Bitmap {
            val sourceWidth = source.width
            val sourceHeight = source.height
            val processWidth = process.width
            val processHeight = process.height

            // The overlay covers 20% of each source dimension, at least 1 px. A 1000x500 source
            // gets a 200x100 box from (400,200) to (600,300).
            val width = (sourceWidth * 0.2f).toInt().coerceAtLeast(1)
            val height = (sourceHeight * 0.2f).toInt().coerceAtLeast(1)

            // Flag 3 is ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG, which smooths the scaled overlay.
            val paint = Paint(3)
            // Drawing goes into a fresh ARGB_8888 bitmap, so neither input is drawn into.
            val mutable = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(mutable)
            canvas.drawBitmap(source, 0.0f, 0.0f, null as Paint?)

            val left = (sourceWidth - width) / 2.0f
            val top = (sourceHeight - height) / 2.0f
            val right = width + left
            val bottom = height + top
            canvas.drawBitmap(process, null as android.graphics.Rect?, RectF(left, top, right, bottom), paint)
            return mutable
        }

        /**
         * Cached per calling thread, not per looper; looper is used only when this thread has no
         * watcher yet.
         */
        fun getLooperWatcher(looper: Looper, threadSafe: Boolean): ThreadLocalHolder? {
            val watchers: ThreadLocal<ThreadLocalHolder> = ThreadLocalHolder.watchers
            var res = watchers.get()
            if (res == null && threadSafe) {
                res = ThreadLocalHolder(looper)
                watchers.set(res)
                RMonitorLogger.instance.i("RMonitor_looper_DispatchWatcher", "create watcher of looper[$looper]")
            }
            return res
        }

        /**
         * Appends w=<reqWidth>. For example, (400, "/img/a.jpg") gives "/img/a.jpg?w=400", and a
         * URL with an existing query gets "&w=400". An existing w is not replaced, and a null or
         * empty URL is returned unchanged.
         */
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

        fun bytesToHex(data: ByteArray): String {
            val hexBuilder = StringBuilder()
            for (byte in data) {
                // Masking with 255 avoids sign extension, so -1 gives "ff" and not "ffffffff".
                // Single digits get a leading zero, so 10 becomes "0a", and then "0A" after
                // uppercasing.
                var hexStr = Integer.toHexString(byte and 255)
                if (hexStr.length == 1) {
                    hexBuilder.append("0")
                }
                hexBuilder.append(hexStr)
            }

            val result = hexBuilder.toString()
            return result.uppercase(Locale.CHINA)
        }

        fun readMatchingRecord(
            cursor: ByteReader, structDecl: StreamInfo, magic: Int, result: SampleNumberHolder
        ): Boolean {
            // Remembered so the CRC covers the header from its first byte, whichever optional
            // fields were read.
            val start = cursor.position
            val header = cursor.readUnsignedInt()
            // The top 16 bits hold the sync pattern plus the blocking-strategy bit. So magic also
            // fixes that bit, and a frame with the other strategy is rejected here.
            val syncCode = header ushr 16
            if (syncCode != magic.toLong()) return false
            val isVariableBlockSize = (syncCode and 1L) == 1L
            val blockSizeKey = ((header ushr 12) and 15L).toInt()
            val sampleRateKey = ((header ushr 8) and 15L).toInt()
            val channelAssignment = ((header ushr 4) and 15L).toInt()
            val bitsPerSampleKey = ((header ushr 1) and 7L).toInt()
            val reservedBit = (header and 1L) == 1L

            // Values 0–7 mean channels minus one independent channels. Values 8–10 are stereo
            // decorrelation modes and need exactly two channels. Values 11 and above never match.
            val channelsMatch = if (channelAssignment <= 7) {
                channelAssignment == structDecl.channels - 1
            } else {
                channelAssignment <= 10 && structDecl.channels == 2
            }
            // A bits-per-sample key of 0 defers to StreamInfo and always passes. The reserved bit
            // must be clear.
            if (!channelsMatch || (bitsPerSampleKey != 0 && bitsPerSampleKey != structDecl.bitsPerSampleKey) || reservedBit) return false
            var resolved: Long
            try {
                // This must be read before blockSizeFor and the sample-rate bytes. The optional
                // block-size and rate fields follow the coded number in the header, so reading
                // them first would shift every later field and the CRC range.
                resolved = cursor.readUtf8Long()
            } catch (e: NumberFormatException) {
                return false
            }
            // In a fixed-block-size stream the coded number counts frames, so it is scaled to a
            // sample number. For example, frame 3 with maxBlockSize 4096 gives 12288. A
            // variable-size stream already codes the sample number.
            result.value = if (isVariableBlockSize) resolved else resolved * structDecl.maxBlockSize
            val width = blockSizeFor(blockSizeKey, cursor)
            // -1 marks the reserved key 0 or an out-of-range key. A frame longer than the stream's
            // max block size is also rejected.
            if (width == -1 || width > structDecl.maxBlockSize) return false
            val targetDensity = structDecl.sampleRate
            // Key 0 defers to StreamInfo, and keys 1–11 must equal the stream's key. Key 12 reads
            // kHz in one byte, 13 reads Hz in two bytes, and 14 reads tens of Hz in two bytes
            // (4410 * 10 = 44100). Key 15 is rejected.
            if (sampleRateKey != 0) {
                if (sampleRateKey <= 11) {
                    if (sampleRateKey != structDecl.sampleRateKey) return false
                } else if (sampleRateKey == 12) {
                    if (cursor.readUnsignedByte() * 1000 != targetDensity) return false
                } else {
                    if (sampleRateKey > 14) return false
                    val rate = cursor.readUnsignedShort()
                    if ((if (sampleRateKey == 14) rate * 10 else rate) != targetDensity) return false
                }
            }
            // This byte is the header's CRC-8. It is compared against a CRC computed from start up
            // to, but not including, itself.
            val parseDuration = cursor.readUnsignedByte()
            // CRC-8 over the header bytes, without the checksum byte just read
            val blockEnd = cursor.position - 1
            val block = cursor.data
            var seed = 0
            var index = start
            while (index < blockEnd) { seed = MediaUtil.crc8Table[seed xor (block[index].toInt() and 255)]; index++ }
            val normalized = seed
            return parseDuration == normalized
        }

        /**
         * With no pending cause, a close failure propagates. Otherwise it is added as suppressed
         * to cause and swallowed, so the original exception wins.
         */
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

        fun createInstallIntent(context: ContextWrapper, authorities: String, apk: File): Intent {
            val intent = Intent()
            intent.setAction("android.intent.action.VIEW")
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context.
            intent.addFlags(268435456)
            intent.addCategory("android.intent.category.DEFAULT")
            var fileUri: Uri
            if (Build.VERSION.SDK_INT >= 24) {
                // The provider maps the file to a content URI under its longest matching root,
                // or throws when no configured root contains it.
                fileUri = FileProvider.getUriForFile(context, authorities, apk)
                // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI.
                intent.addFlags(1)
            } else {
                fileUri = Uri.fromFile(apk)
            }
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive")
            return intent
        }

        fun getConnectString(context: Context, resId: Int): String {
            return context.getString(resId, context.getString(R.string.fn_connect))
        }

        fun getFnString(context: Context, resId: Int): String {
            return context.getString(resId, context.getString(R.string.fn))
        }

        /**
         * Returns the text after the last '/'; a trailing slash yields "", and any exception
         * yields "".
         */
        fun getLastPathSegment(path: String): String {
            try {
                val startIdx = StringExtensions.lastIndexOf(6, path, "/") + 1
                return path.substring(startIdx, path.length)
            } catch (e: Exception) {
                return ""
            }
        }

        /**
         * For sub-roots, types 0 and 3 show the last path segment and type 2 a cloud label with
         * the comment; other types give "". Other items show their filename or "". Any exception
         * gives "".
         */
        fun describeStorage(item: AuthDirList): String {
            try {
                if (item.isSubRoot == true) {
                    when (item.storageType) {
                        0 -> return getLastPathSegment(item.path ?: "")
                        2 -> return when (item.cloudStorageType) {
                            1 -> AppContext.current().getString(R.string.baidu_cloud) + " - " +
                                    item.comment
                            2 -> AppContext.current().getString(R.string.ali_cloud) + " - " +
                                    item.comment
                            else -> {
                                // Without a username the format is "comment - address"; otherwise
                                // it is "comment - username@address".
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

        fun createDefaultHolder(): DebugConfig = DebugConfig(1)

        @Throws(PackageManager.NameNotFoundException::class)
        fun queryFontProvider(context: Context, request: FontRequestSpec): StateHolder {
            val packageManager = context.packageManager
            val resources = context.resources
            val providerAuthority = request.providerAuthority as String
            val expectedPackage = request.providerPackage as String
            // The authority must resolve to exactly the package named in the request; otherwise
            // NameNotFoundException is thrown.
            val authorityPackage = packageManager.resolveContentProvider(providerAuthority, 0)
            if (authorityPackage == null) {
                throw PackageManager.NameNotFoundException("No package found for authority: $providerAuthority")
            }
            if (authorityPackage.packageName != expectedPackage) {
                throw PackageManager.NameNotFoundException(
                    "Found content provider $providerAuthority, but package was not $expectedPackage")
            }
            // Flag 64 is GET_SIGNATURES, which fills packageInfo.signatures.
            val packageInfo = packageManager.getPackageInfo(authorityPackage.packageName, 64)
            val signatures = packageInfo.signatures
            val signatureBytes = ArrayList<ByteArray>()
            for (sig in signatures!!) {
                signatureBytes.add(sig.toByteArray())
            }
            // Both sides are sorted with the same comparator, so the match ignores signature
            // order. A cert set matches only with the same count and byte-equal entries.
            Collections.sort(signatureBytes, signatureComparator)
            @Suppress("UNCHECKED_CAST")
            var certs = request.certificates as List<List<ByteArray>>?
            if (certs == null) {
                certs = AppContainer.readCertificates(resources, 0)
            }
            var matched = false
            for (i in certs.indices) {
                val certSet = ArrayList<ByteArray>(certs[i])
                Collections.sort(certSet, signatureComparator)
                if (signatureBytes.size == certSet.size) {
                    var match = true
                    var j = 0
                    while (j < signatureBytes.size) {
                        if (!Arrays.equals(signatureBytes[j], certSet[j])) {
                            match = false
                            break
                        }
                        j++
                    }
                    if (match) {
                        matched = true
                        break
                    }
                }
            }
            // No cert set matched, so this returns status 1 and no results without querying the
            // provider.
            if (!matched) {
                return StateHolder(1, null)
            }
            val authority = authorityPackage.authority
            var results: ArrayList<FontRequestResult> = ArrayList()
            val filesUri = Uri.Builder().scheme("content").authority(authority).build()
            val fontFilesUri = Uri.Builder().scheme("content").authority(authority).appendPath("file").build()
            var provider: ProviderClient
            if (Build.VERSION.SDK_INT < 24) {
                provider = DelegatingHolder(context, filesUri)
            } else {
                provider = AdapterNotifier(context, filesUri)
            }
            var cursor: Cursor? = null
            try {
                cursor = provider.query(
                    filesUri,
                    arrayOf("_id", "file_id", "font_ttc_index", "font_variation_settings",
                        "font_weight", "font_italic", "result_code"),
                    arrayOf(request.query as String)
                )
                // A null or empty cursor still returns status 0 with an empty array.
                if (cursor != null && cursor.count > 0) {
                    val resultCodeColumnIndex = cursor.getColumnIndex("result_code")
                    results = ArrayList<FontRequestResult>()
                    val idColumnIndex = cursor.getColumnIndex("_id")
                    val fileIdColumnIndex = cursor.getColumnIndex("file_id")
                    val ttcIndexColumnIndex = cursor.getColumnIndex("font_ttc_index")
                    val weightColumnIndex = cursor.getColumnIndex("font_weight")
                    val italicColumnIndex = cursor.getColumnIndex("font_italic")
                    while (cursor.moveToNext()) {
                        // Every column but _id is optional. A missing result code or TTC index
                        // defaults to 0, weight to 400, and italic to false.
                        val resultCode = if (resultCodeColumnIndex != -1) cursor.getInt(resultCodeColumnIndex) else 0
                        val ttcIndex = if (ttcIndexColumnIndex != -1) cursor.getInt(ttcIndexColumnIndex) else 0
                        // With a file_id column the URI is built under the "file" path; otherwise
                        // the row _id is appended to the base URI.
                        var uri = if (fileIdColumnIndex == -1) {
                            val id = cursor.getLong(idColumnIndex)
                            ContentUris.withAppendedId(filesUri, id)
                        } else {
                            val fileId = cursor.getLong(fileIdColumnIndex)
                            ContentUris.withAppendedId(fontFilesUri, fileId)
                        }
                        val weight = if (weightColumnIndex != -1) cursor.getInt(weightColumnIndex) else 400
                        val italic = if (italicColumnIndex != -1 && cursor.getInt(italicColumnIndex) == 1) true else false
                        results.add(FontRequestResult(uri, ttcIndex, weight, italic, resultCode))
                    }
                }
            } finally {
                // Runs whether the query succeeds or throws, closing the cursor before the
                // provider.
                cursor?.close()
                provider.close()
            }
            return StateHolder(0, results.toTypedArray())
        }

        /**
         * Any failure yields a zero-length array instead of an exception.
         */
        fun sha1Bytes(input: String): ByteArray {
            return try {
                val sha1 = MessageDigest.getInstance("SHA1")
                sha1.reset()
                sha1.update(input.toByteArray(TextCharsets.defaultCharset))
                sha1.digest()
            } catch (e: Throwable) {
                "".toByteArray(TextCharsets.defaultCharset)
            }
        }

        /**
         * Indices past either end are extrapolated linearly from the nearest item by its spacing.
         * With 5 items, index 7 lies 3 spacings after the last and index -2 two spacings before
         * the first. An empty list always throws.
         */
        fun extrapolateItem(index: Int, list: List<LayoutItem>): LayoutItem {
            if (index < 0 || index > list.size - 1) {
                val item = LayoutItem()
                var distance = 0
                var source: LayoutItem
                if (index < 0) {
                    distance = index
                    source = list.get(0)
                } else {
                    distance = index - list.size + 1
                    source = list.get(list.size - 1)
                }
                item.position = source.position + source.spacing() * distance
                item.type = source.type
                item.start = source.start + source.spacing() * distance
                item.center = source.center + source.spacing() * distance
                item.end = source.end + source.spacing() * distance
                return item
            }
            return list.get(index)
        }

        fun unwrapSegment(segment: Any?): Segment {
            // Identity check against the sentinel; any other non-Segment value fails the cast.
            if (segment === StringUtils.noSegment)
                throw IllegalStateException("Does not contain segment")
            return segment as Segment
        }

        /**
         * A handler in the context takes over entirely. If it throws a new exception, that one is
         * wrapped with the original suppressed and sent to the fallback. If it rethrows the
         * original, only the original goes to the fallback.
         */
        fun handleCoroutineException(context: JobContext, throwable: Throwable) {
            try {
                (context.get(AppLogger.handlerKey) as CoroutineErrorHandler?)?.let {
                    it.handleException(throwable)
                    return
                }
            } catch (e: Throwable) {
                if (throwable !== e) {
                    val combined = java.lang.RuntimeException("Exception while trying to handle coroutine exception", e)
                    BitmapUtils.addSuppressed(combined, throwable)
                    FallbackExceptionHandler.handle(context, combined)
                    return
                }
                FallbackExceptionHandler.handle(context, throwable)
                return
            }
            FallbackExceptionHandler.handle(context, throwable)
        }

        fun installBaselineProfile(context: Context, executor: Executor, reporter: ClockProvider, force: Boolean) {
            val appContext = context.applicationContext
            val packageName = appContext.packageName
            val appInfo = appContext.applicationInfo
            val assetManager = appContext.assets
            val apkName = File(appInfo.sourceDir).name
            val pm = context.packageManager
            val packageInfo = try {
                pm.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                reporter.report(7, e)
                ProfileInstallStatus.finish(context, false)
                return
            }
            val parentDir = context.filesDir
            // Unless forced, installation is skipped when the stored lastUpdateTime equals the
            // package's. An unreadable stamp file counts as no match.
            if (!force) {
                val profile = File(parentDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat")
                var skip = false
                if (profile.exists()) {
                    val storedUpdateTime = try {
                        DataInputStream(FileInputStream(profile)).use { d -> d.readLong() }
                    } catch (_: IOException) {
                        null
                    }
                    if (storedUpdateTime != null && storedUpdateTime == packageInfo.lastUpdateTime) {
                        skip = true
                        reporter.report(2, null)
                    }
                }
                if (skip) {
                    Log.d("ProfileInstaller", "Skipping profile installation for ${context.packageName}")
                    ProfileInstallStatus.finish(context, false)
                    return
                }
            }
            Log.d("ProfileInstaller", "Installing profile for ${context.packageName}")
            val profileMagic = CoroutineLauncher.profileMagic
            val sdkInt = Build.VERSION.SDK_INT
            val curProfile = File(
                File("/data/misc/profiles/cur/0", packageName),
                "primary.prof"
            )
            val installer = ListAdapterHolder(
                assetManager, executor, reporter, apkName, curProfile
            )
            val desiredVersion = installer.desiredVersion
            var completed = false
            if (desiredVersion == null) {
                installer.reportResult(3, sdkInt)
            } else if (curProfile.canWrite()) {
                installer.deviceSupportsAot = true

                // Read the baseline profile from the APK assets
                val source: FileInputStream? = try {
                    installer.openStream(assetManager, "dexopt/baseline.prof")
                } catch (e: FileNotFoundException) {
                    reporter.report(6, e)
                    null
                } catch (e: IOException) {
                    reporter.report(7, e)
                    null
                }
                if (source != null) {
                    val success: Array<ProfileEntry>? = try {
                        // The first 4 bytes must equal profileMagic, and the next 4 are the
                        // version passed to readProfile. A mismatch raises IllegalStateException
                        // through error() and is reported like other parse failures.
                        if (!Arrays.equals(profileMagic, CoroutineLauncher.readBytes(source, 4)))
                            error("Invalid magic")
                        val v = CoroutineLauncher.readBytes(source, 4)
                        CoroutineLauncher.readProfile(source, v, installer.apkName)
                    } catch (e: IOException) {
                        reporter.report(7, e)
                        null
                    } catch (e: IllegalStateException) {
                        reporter.report(8, e)
                        null
                    } finally {
                        try {
                            source.close()
                        } catch (e: IOException) {
                            reporter.report(7, e)
                        }
                    }
                    installer.profile = success
                }
                val entries = installer.profile
                // The .profm metadata is merged only on API 24, 25 and 31–33; other versions
                // transcode the .prof entries alone. A missing or unreadable metadata file keeps
                // the entries read so far, while a malformed one drops them.
                if (entries != null && Build.VERSION.SDK_INT in 24..33 &&
                    (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25 || Build.VERSION.SDK_INT in 31..33)
                ) {
                    try {
                        installer.openStream(assetManager, "dexopt/baseline.profm")?.use { meta ->
                            if (!Arrays.equals(CoroutineLauncher.metadataMagic, CoroutineLauncher.readBytes(meta, 4)))
                                error("Invalid magic")
                            val vv = CoroutineLauncher.readBytes(meta, 4)
                            installer.profile = CoroutineLauncher.readMetadata(meta, vv, desiredVersion, entries)
                        }
                    } catch (e: FileNotFoundException) {
                        reporter.report(9, e)
                    } catch (e: IOException) {
                        reporter.report(7, e)
                    } catch (e: IllegalStateException) {
                        installer.profile = null
                        reporter.report(8, e)
                    }
                }

                // Transcode the profile for this device
                val diagnostics = installer.diagnostics
                val mergedV = installer.profile
                val sdkVer = installer.desiredVersion
                if (mergedV != null && sdkVer != null) {
                    if (!installer.deviceSupportsAot) error("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
                    try {
                        // The output is profileMagic, then desiredVersion, then the entries in
                        // that version's format.
                        ByteArrayOutputStream().use { bos ->
                            bos.write(profileMagic)
                            bos.write(sdkVer)
                            val buf = mergedV
                            if (!CoroutineLauncher.writeProfile(bos, sdkVer, buf)) {
                                diagnostics.report(5, null)
                                installer.profile = null
                                completed = true
                                return@use
                            }
                            installer.transcodedProfile = bos.toByteArray()
                        }
                    } catch (e: IOException) {
                        diagnostics.report(7, e)
                    } catch (e: IllegalStateException) {
                        diagnostics.report(8, e)
                    }
                    if (!completed) {
                        installer.profile = null
                    }
                }

                // Write aggregated profile to disk
                completed = false
                val aggregate = installer.transcodedProfile
                if (aggregate != null) {
                    if (!installer.deviceSupportsAot) error("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
                    try {
                        ByteArrayInputStream(aggregate).use { bais ->
                            FileOutputStream(installer.targetFile).use { out ->
                                val buf = ByteArray(512)
                                while (true) {
                                    val n = bais.read(buf)
                                    if (n <= 0) break
                                    out.write(buf, 0, n)
                                }
                                installer.reportResult(1, null)
                            }
                        }
                        completed = true
                    } catch (e: FileNotFoundException) {
                        installer.reportResult(6, e)
                    } catch (e: IOException) {
                        installer.reportResult(7, e)
                    } finally {
                        // Cleared whether or not the write succeeded, so the installer holds no
                        // profile bytes after this call.
                        installer.transcodedProfile = null
                        installer.profile = null
                    }
                }
                // The timestamp is written only after the bytes reached the target file. A failed
                // or skipped write leaves the old stamp, so the next non-forced run tries again.
                if (completed) {
                    writeProfileTimestamp(packageInfo, parentDir)
                }
            } else {
                installer.reportResult(4, null)
            }
            // finish gets true only when a forced run wrote the profile; a non-forced success
            // reports false.
            ProfileInstallStatus.finish(context, completed && force)
        }

        fun callLayoutHelper(layout: LinearLayoutManager, helper: RecyclerView,
                             orientation: Int, reverseLayout: Int): Boolean {
            // Any reflective failure, including a missing method, returns false after printing the
            // trace.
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

        /**
         * Returns the gray of lightness L*. Below 1 it gives opaque black 0xFF000000, and above 99
         * white (-1).
         */
        fun labToArgb(l: Float): Int {
            if (l < 1.0f) return -16777216
            if (l > 99.0f) return -1

            val fy = (l + 16.0f) / 116.0f
            // Above L* 8, Y is fy cubed; below it, the linear segment L* / 903.2963 applies.
            val kl = if (l > 8.0f) fy * fy * fy else l / 903.2963f
            val fLocalY = fy * fy * fy
            val cubicFy = if (fLocalY > 0.008856452f) fLocalY else (fy * 116.0f - 16.0f) / 903.2963f
            val finalCubic = if (fLocalY > 0.008856452f) fLocalY else cubicFy

            // X and Z use the same factor as Y for every L*, so the result is neutral gray.
            val w = whitePoint[0] * finalCubic
            val v = whitePoint[1] * kl
            val u = whitePoint[2] * cubicFy

            return ColorSpaces.xyzToArgb(w, v, u)
        }
    }

    abstract fun isEmpty(): Boolean

    abstract fun setMaxLines(ln3: Int)

    abstract fun setTypeface(tf: Typeface, style: Boolean)

    abstract fun setSingleLine(onOff: Boolean)

    abstract fun setAllCaps(onOff: Boolean)

    abstract fun setTransformationMethod(tm: TransformationMethod?): TransformationMethod?

    abstract fun getLoader(key: String): LoaderEntry?

    abstract fun setFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun getLineCount(): Int
}
