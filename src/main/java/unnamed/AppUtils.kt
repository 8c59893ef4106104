/*
 * Collects small shared helpers: a straight-line Path builder, a header and URL check for live
 * stream requests, and one class that answers many callback interfaces with fixed or forwarding
 * behavior. The header check reads its token pattern and forbidden names from the CacheEntry
 * companion. AppUtils holds no state of its own. Its upload callbacks write to
 * CrashTelemetry.lastLog and PerfTrace. Its companion functions start activities with string
 * extras, which the receiving screens must read under the same keys.
 * (That class stands, kept out of the build, in AppUtilsUnused.kt; its companion's functions are
 * members of the object AppUtils below, with the helpers of AppUtils.2.kt.)
 *
 * Gathers static helpers used across the app: network and airplane-mode checks, XML pull-parser
 * tag and attribute tests, factories for lazy holders and channels, drawable layout-direction,
 * tint and color-filter compatibility, MediaFormat setup, view visibility shortcuts, an HTTP POST
 * used for batched crash reporting, settings-intent selection and writable-directory discovery.
 * Most methods stand alone. The only shared state is the cached reflection Method fields with
 * their looked-up flags, and the hostname verifier field. The pre-23 drawable paths look up hidden
 * methods once per process. reportCrashBatch sends its JSON through postRequest, which returns a
 * response-code and body pair.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Format
import com.lorviro.tv.R
import com.lorviro.tv.bean.MediaEntity
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.media.player.PlayerActivity
import com.lorviro.tv.modules.web.WebActivity
import com.lorviro.tv.ui.detail.activity.MediaDetailActivity
import com.lorviro.tv.ui.main.adapter.MoviesHorizontalAdapter
import java.io.BufferedReader
import java.io.Closeable
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Locale
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Returns a new path holding one segment from the start point to the end point; each call
 * allocates a fresh Path.
 */
fun linePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
    val path = Path()
    path.moveTo(startX, startY)
    path.lineTo(endX, endY)
    return path
}

object LiveUrlPolicy {
    /**
     * Lowercases every header name with the root locale and keeps the input order. The whole map
     * is rejected with null if any name fails the token pattern, is forbidden, or repeats after
     * lowercasing, so "Host" is rejected and "X-A" together with "x-a" is too. An empty input
     * gives an empty map, not null.
     */
    fun normalizeHeaders(headers: Map<String, String>): LinkedHashMap<String, String>? {
        val normalized = linkedMapOf<String, String>()
        headers.forEach { (name, value) ->
            val lowerName = name.lowercase(Locale.ROOT)
            if (!CacheEntry.tokenRegex.matches(lowerName) || lowerName in CacheEntry.forbiddenHeaders || lowerName in normalized) return null
            // A carriage return, line feed or NUL in any value also rejects the whole map.
            if (value.any { it == '\r' || it == '\n' || it == '\u0000' }) return null
            normalized[lowerName] = value
        }
        return normalized
    }

    fun isSafeHttpUrl(uri: String): Boolean = runCatching {
        val parsed = URI(uri)
        parsed.scheme?.lowercase(Locale.ROOT) in setOf("http", "https") &&
            !parsed.host.isNullOrBlank() &&
            parsed.rawUserInfo == null &&
            uri.none { it == '\r' || it == '\n' || it == '\u0000' }
    }.getOrDefault(false)
}

// The library roles R8 merged into this object (GIF transcoder, permission interceptor, upload
// listener, subtitle parser factory, toast style, extractor initializers) are not used by the app.
object AppUtils {

    /** The last lines of the TrimLog log, a small buffer (DebugLogListener goes through it). */
    @JvmField
    val trimLogBuffer: ArrayDeque<String>? = ArrayDeque(16)

    fun scaleFactor(x: Float, y: Float): Float = 1.0f



    fun openWebPage(
        context: Context,
        url: String,
    ) {
        val intent = Intent(context, WebActivity::class.java)
        intent.putExtra("url", url)
        context.startActivity(intent)
    }

    fun openPlayer(
        context: Context,
        guid: String,
        media: MediaEntity?,
    ) {
        val intent = Intent(context, PlayerActivity::class.java)
        intent.putExtra("GUID", guid)
        intent.putExtra("media", media)
        context.startActivity(intent)
    }

    fun openMediaDetail(
        context: Context,
        guid: String,
        type: String,
    ) {
        val intent = Intent(context, MediaDetailActivity::class.java)
        intent.putExtra("guid", guid)
        intent.putExtra("type", type)
        context.startActivity(intent)
    }

    /**
     * Returns true when airplane mode is on or no usable network connection is found.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        // True here and at the end means no connection, so callers must read the result as an
        // offline flag. Airplane mode decides it before ConnectivityManager is consulted.
        if (isAirplaneModeOn(context)) return true
        var isConnected = false
        // On the primary path only the active network's isConnected matters. Any Throwable from
        // the system service or the cast falls through to the per-transport inspection below.
        try {
            val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
            val info = connectivityManager.activeNetworkInfo
            if (info != null && info.isConnected) isConnected = true
        } catch (ignored: Throwable) {
            // isDisconnected stays true unless the inspection below finishes without throwing, so
            // an exception inside it reports offline.
            var isDisconnected = true
            try {
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
                val info = connectivityManager.activeNetworkInfo
                if (info == null || !info.isAvailable) {
                    if (!isAirplaneModeOn(context)) return true
                } else {
                    // If Wi-Fi is connected or connecting, the checks end and the method reports a
                    // connection. Only otherwise is the mobile transport examined.
                    val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    val wifiState = networkInfo?.state
                    if (wifiState == null || (wifiState != NetworkInfo.State.CONNECTED && wifiState != NetworkInfo.State.CONNECTING)) {
                        val mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                        val mobileState = mobileInfo?.state
                        val mobileSubType = mobileInfo?.subtypeName
                        if (mobileState != null && (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)) {
                            when (info.subtype) {

                                TelephonyManager.NETWORK_TYPE_1xRTT,
                                TelephonyManager.NETWORK_TYPE_CDMA,
                                TelephonyManager.NETWORK_TYPE_EDGE,
                                TelephonyManager.NETWORK_TYPE_EVDO_0,
                                TelephonyManager.NETWORK_TYPE_EVDO_A,
                                TelephonyManager.NETWORK_TYPE_GPRS,
                                TelephonyManager.NETWORK_TYPE_HSDPA,
                                TelephonyManager.NETWORK_TYPE_HSPA,
                                TelephonyManager.NETWORK_TYPE_HSUPA,
                                TelephonyManager.NETWORK_TYPE_UMTS,

                                TelephonyManager.NETWORK_TYPE_EHRPD,
                                TelephonyManager.NETWORK_TYPE_EVDO_B,
                                TelephonyManager.NETWORK_TYPE_HSPAP,
                                TelephonyManager.NETWORK_TYPE_IDEN,
                                TelephonyManager.NETWORK_TYPE_LTE -> false

                                TelephonyManager.NETWORK_TYPE_NR -> false
                                else -> {
                                    /**
                                     * 中国移动 联通 电信 三种3G制式
                                     */
                                    when {
                                        mobileSubType.equals("TD-SCDMA", true) -> false
                                        mobileSubType.equals("WCDMA", true) -> false
                                        mobileSubType.equals("CDMA2000", true) -> false
                                        else -> true
                                    }
                                }
                            }
                        } else if (!info.isConnected && info.state != NetworkInfo.State.CONNECTING && !isAirplaneModeOn(context)) {
                            // Reached when mobile is neither connected nor connecting, the active
                            // network is neither connected nor connecting, and airplane mode is
                            // off.
                            return true
                        }
                    }
                }
                // Every other path that completes, including Wi-Fi or mobile being up, reports a
                // connection.
                isDisconnected = false
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return isDisconnected
        }
        // Primary-path result: false when the active network reported connected, true otherwise.
        return !isConnected
    }

    /**
     * Checks the current event type and the tag name together. The name must match exactly, and
     * any other event such as TEXT or END_TAG gives false.
     */
    @JvmStatic
    @Throws(XmlPullParserException::class)
    fun isStartTagNamed(parser: XmlPullParser, tagName: String): Boolean {
        return parser.eventType === XmlPullParser.START_TAG && parser.name == tagName
    }

    /**
     * Picks a holder by the mode's declaration order: ordinal 0 gives LazyValue, 1 gives
     * SafePublicationLazy and 2 gives UnsafeLazy. The last two start with the
     * UninitializedValue.INSTANCE sentinel as their value. Reordering or adding LazyMode constants
     * changes this mapping, and any ordinal past 2 throws NoBranchMatchedException.
     */
    @JvmStatic
    fun <T> createLazy(mode: LazyMode, initializer: () -> T): Lazy<T> =
        lazy(LazyThreadSafetyMode.values()[mode.ordinal], initializer)

    /**
     * Builds the same holder as ordinal 0 of createLazy, without a mode argument.
     */
    @JvmStatic
    fun <T> createUnsafeLazy(initializer: () -> T): Lazy<T> {
        return lazy(initializer)
    }

    /**
     * -1 marks an unset value. For example, value -1 leaves the format untouched, while 0 or any
     * other number is written under name.
     */
    @JvmStatic
    fun setIntegerIfSet(format: MediaFormat, name: String, value: Int) {
        if (value != -1) {
            format.setInteger(name, value)
        }
    }

    /**
     * Prepends a do-nothing ValueAnimator whose duration is the latest end time among the
     * animators, so the set lasts as long as its longest member. Example: animators ending at
     * 100+300 ms and 0+500 ms give a 500 ms filler. The caller's list is mutated, with the filler
     * inserted at index 0 before playTogether.
     */
    @JvmStatic
    fun playTogetherAfterLongest(set: AnimatorSet, animators: ArrayList<Animator>) {
        var maxDuration = 0L
        for (anim in animators) {
            maxDuration = Math.max(maxDuration, anim.startDelay + anim.duration)
        }
        val delayAnim = ValueAnimator.ofInt(0, 0)
        delayAnim.duration = maxDuration
        animators.add(0, delayAnim)
        set.playTogether(animators)
    }

    /**
     * Stores each buffer under csd-0, csd-1 and so on, in list order, so the list order must match
     * what the codec expects. ByteBuffer.wrap is backed by the arrays, so the caller must not
     * change them afterwards.
     */
    @JvmStatic
    fun setCodecSpecificData(format: MediaFormat, data: List<ByteArray>) {
        for (i in data.indices) {
            format.setByteBuffer("csd-$i", ByteBuffer.wrap(data[i]))
        }
    }

    /**
     * VISIBLE counterpart of hideView and makeViewInvisible.
     */
    @JvmStatic
    fun View.showView() {
        visibility = View.VISIBLE
    }

    /**
     * Integral boxes convert directly. Float and Double convert only when finite, whole and inside
     * the Long range: 3.0 gives 3, while 3.5, NaN or 1e19 give null. Strings are trimmed first, so
     * " 42 " gives 42. Anything else, including null, gives null.
     */
    @JvmStatic
    fun toLongOrNull(value: Any?): Long? {
        return when (value) {
            is Byte, is Short, is Int, is Long -> (value as Number).toLong()
            is Float, is Double -> {
                val numberValue = (value as Number).toDouble()
                if (!numberValue.isFinite() || numberValue.isNaN() || numberValue < Long.MIN_VALUE.toDouble() || numberValue >= Long.MAX_VALUE.toDouble() || numberValue % 1 != 0.0) null else numberValue.toLong()
            }
            is String -> {
                value.trim().toLongOrNull()
            }
            else -> null
        }
    }

    /**
     * A coroutine channel of [capacity] (Channel.UNLIMITED, RENDEZVOUS...); strategy 1 (the
     * default) suspends senders when full, 2 drops the oldest, 3 the latest. The third argument is
     * the defaults mask of the compiled call and is not read.
     */
    @JvmStatic
    fun <E> createChannel(capacity: Int = 0, bufferOverflowStrategy: Int = 1, defaultsMask: Int = 0): kotlinx.coroutines.channels.Channel<E> =
        kotlinx.coroutines.channels.Channel(
            capacity,
            when (bufferOverflowStrategy) {
                2 -> kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST
                3 -> kotlinx.coroutines.channels.BufferOverflow.DROP_LATEST
                else -> kotlinx.coroutines.channels.BufferOverflow.SUSPEND
            }
        )

    /**
     * Verifier shared by the rest of the app; it checks host names with the platform default
     * verifier. Reads of this field take no lock.
     */
    @JvmField
    var hostnameVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    /**
     * A null, empty or whitespace-only serverGuid becomes null, so the identity carries no guid.
     * serverUrl is passed as is.
     */
    @JvmStatic
    fun VideoServerModel.toServerEntity(): AccessCodeServerIdentity {
        val guid = serverGuid
        return AccessCodeServerIdentity(if (guid == null || guid.isBlank()) null else guid, serverUrl)
    }

    /**
     * Copies backgroundBitmap at full size into a new ARGB_8888 bitmap. It then stretches
     * overlayBitmap into a centered box that is 20% of each background dimension, at least 1 px.
     * Example: a 1000x500 background gives a 200x100 box at left 400, top 200. Neither input is
     * changed.
     */
    @JvmStatic
    fun drawOverlayBitmap(backgroundBitmap: Bitmap, overlayBitmap: Bitmap): Bitmap {
        val bgWidth = backgroundBitmap.getWidth()
        val bgHeight = backgroundBitmap.getHeight()
        val overlayWidth = overlayBitmap.getWidth()
        val overlayHeight = overlayBitmap.getHeight()

        val scaledDrawWidth = Math.max(1, (bgWidth * 0.2f).toInt())
        val scaledDrawHeight = Math.max(1, (bgHeight * 0.2f).toInt())

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val resultBitmap: Bitmap =
            Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        canvas.drawBitmap(backgroundBitmap, 0f, 0f, null)

        // An Int divided by a Float, so an odd gap keeps its half pixel. Example: width 101 gives
        // a box of 20 and a left of (101-20)/2f = 40.5.
        val drawLeft = (bgWidth - scaledDrawWidth) / 2.toFloat()
        val drawTop = (bgHeight - scaledDrawHeight) / 2.toFloat()

        val destRect = RectF(drawLeft, drawTop, drawLeft + scaledDrawWidth, drawTop + scaledDrawHeight)
        canvas.drawBitmap(overlayBitmap, null, destRect, paint)

        return resultBitmap
    }

    /**
     * Adds in Long, then checks that the sum survives a round trip through Int. Example:
     * Int.MAX_VALUE addExact 1 gives 2147483648L, which truncates to Int.MIN_VALUE, so
     * ArithmeticException is thrown.
     */
    @JvmStatic
    infix fun Int.addExact(other: Int): Int {
        val result = this.toLong() + other
        if (result.toInt().toLong() != result) {
            throw ArithmeticException("overflow: checkedAdd($this, $other)")
        }
        return result.toInt()
    }

    /**
     * Ignores a null argument and logs any Exception through ReportUtils instead of rethrowing it.
     * Cleanup paths can therefore call it on streams that were never opened.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (rethrown: Exception) {
            ReportUtils.logThrowable(3, rethrown)
        }
    }

    /**
     * Scans the attributes linearly by exact name, ignoring namespace. It returns the first match,
     * or null when the attribute is absent.
     */
    @JvmStatic
    fun getAttributeValueByName(xml: XmlPullParser, attName: String): String? {
        for (i in 0 until xml.attributeCount) {
            if (xml.getAttributeName(i) == attName) {
                return xml.getAttributeValue(i)
            }
        }
        return null
    }

    /**
     * Reads the provider's value and casts it. Anything other than a ServerSourceHolder throws
     * ClassCastException.
     */
    @JvmStatic
    fun getSharedInstance(): ServerSourceHolder {
        return ServerSourceHolder.instanceProvider.value
    }

    /**
     * Index 0 of a new Throwable's trace is this method, so index 1 is its caller. The result has
     * the form .(File.kt:42); the line number is negative when the frame carries no line info.
     */
    @JvmStatic
    fun getCallerLocation(): String {
        val stackTrace = Throwable().stackTrace
        val caller = stackTrace[1]
        return ".(${caller.fileName}:${caller.lineNumber})"
    }

    /**
     * -1 maps to UNKNOWN. An id that cannot be looked up gives ? followed by the id, such as ?5.
     */
    @JvmStatic
    fun getResourceName(context: Context, resId: Int): String {
        return try {
            if (resId != -1) context.resources.getResourceEntryName(resId) else "UNKNOWN"
        } catch (ignored: Exception) {
            "?$resId"
        }
    }

    /**
     * Any lookup failure, including a view whose id is View.NO_ID, yields UNKNOWN.
     */
    @JvmStatic
    fun getViewResourceName(view: View): String {
        return try {
            view.context.resources.getResourceEntryName(view.id)
        } catch (ignored: Exception) {
            "UNKNOWN"
        }
    }

    /**
     * Tries, in order, the external cache, external files, internal cache and internal files
     * directories. It returns the first path that exists or can be created and is writable. Null
     * candidates are skipped, and null is returned when none qualify.
     */
    @JvmStatic
    fun findDownloadDirectory(context: Context): String? {
        val externalCacheDir = context.externalCacheDir
        val externalCacheDirPath = externalCacheDir?.path
        val externalCacheDir2 = context.getExternalFilesDir(null)
        val externalCacheDirPath2 = externalCacheDir2?.path
        val externalCacheDir3 = context.cacheDir
        val externalCacheDirPath3 = externalCacheDir3?.path
        val externalCacheDir4 = context.filesDir
        val externalCacheDirPath4 = externalCacheDir4?.path

        val paths = listOf(externalCacheDirPath, externalCacheDirPath2, externalCacheDirPath3, externalCacheDirPath4)
        for (path in paths) {
            path ?: continue

            try {
                val dir = File(path)
                // If a missing directory cannot be created, this candidate is skipped.
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        Log.w("updater", "无法创建目录: $path")
                        continue
                    }
                }

                if (!dir.canWrite()) {
                    Log.w("updater", "目录无写权限: $path")
                    continue
                }

                Log.d("AppUpdate.updater", "路径检查通过: $path")
            } catch (e: Exception) {
                Log.e("updater", "检查路径异常: $path, ${e.message}")
                continue
            }
            Log.d("AppUpdate.updater", "选择下载路径: $path")
            return path
        }

        Log.e("AppUpdate.updater", "未找到可用的下载路径")
        return null
    }

    /**
     * GONE removes the view from layout.
     */
    @JvmStatic
    fun View.hideView() {
        visibility = View.GONE
    }

    /**
     * INVISIBLE hides the view but keeps its space in layout.
     */
    @JvmStatic
    fun View.makeViewInvisible() {
        visibility = View.INVISIBLE
    }

    /**
     * Reads the AIRPLANE_MODE_ON key through Settings.System with a default of 0, so only a stored
     * value of 1 counts as on.
     */
    @JvmStatic
    fun isAirplaneModeOn(context: Context): Boolean = Settings.System.getInt(
        context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0,
    ) == 1

    /**
     * END_TAG counterpart of isStartTagNamed, with the same exact-name match.
     */
    @JvmStatic
    @Throws(XmlPullParserException::class)
    fun isEndTagNamed(xml: XmlPullParser, tagName: String): Boolean {
        return xml.eventType === XmlPullParser.END_TAG && xml.name == tagName
    }
    // ---- shared accessors used across the screens ----

    /** Converts dp to pixels with the screen's density. */
    @JvmStatic
    fun dpToPixels(dp: Int): Int = ActivityTracker.dpToPixels(dp)

    /** The activity stack tracker. */
    @JvmStatic
    fun getPrimaryScope(): ActivityTracker = ActivityTracker.getPrimaryScope()

    /** The shared playback state. */
    @JvmStatic
    fun getSecondaryScope(): PlaybackState = PlaybackState.lock

    @JvmStatic
    fun getAppContext(): Context = AppContext.getContext()

    @JvmStatic
    fun getContext(): Context = AppContext.getContext()

    /** A lazy value created on first access (thread-safe). */
    @JvmStatic
    fun <T> createLazyInit(init: () -> T): Lazy<T> = lazy(init)

    @JvmStatic
    @JvmName("hideViewOf")
    fun hideView(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    @JvmName("showViewOf")
    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    /** Callbacks run when the signed-in account or the server changes. */
    class SessionState {
        val callbacks: MutableList<() -> Unit> = java.util.concurrent.CopyOnWriteArrayList()

        fun addCallback(callback: () -> Unit) {
            if (!callbacks.contains(callback)) callbacks.add(callback)
        }

        /** Runs every callback (on the caller's thread). */
        fun notifyChanged() {
            callbacks.forEach { it.invoke() }
        }
    }

    private val sessionState = SessionState()

    @JvmStatic
    fun getStateHolder(): SessionState = sessionState

    /** A score with one decimal ("8.3"); "0.0" when the text is not a number. */
    @JvmStatic
    fun parseDecimalOrZero(value: String?): String = (value ?: "").parseDecimalOrZero()

    /**
     * Reflective handle for Drawable.setLayoutDirection(int), used below API 23. It is null when
     * the lookup failed or an invoke threw.
     */
    @JvmField
    var setLayoutDirectionMethod: Method? = null

    /**
     * Set after the first lookup attempt whether or not it succeeded, so getDeclaredMethod runs at
     * most once per process.
     */
    @JvmField
    var setLayoutDirectionLookedUp = false

    /**
     * API 23 and above delegate to DrawableLayoutCompatApi23. Older releases call the hidden
     * method by reflection and return true only when the invoke succeeds.
     */
    @JvmStatic
    fun setLayoutDirectionCompat(drawable: Drawable, layoutDirection: Int): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return DrawableLayoutCompatApi23.setLayoutDirection(drawable, layoutDirection)
        } else {
            if (!setLayoutDirectionLookedUp) {
                try {
                    setLayoutDirectionMethod = Drawable::class.java.getDeclaredMethod(
                        "setLayoutDirection", Int::class.javaPrimitiveType
                    )
                    setLayoutDirectionMethod!!.isAccessible = true
                } catch (e: NoSuchMethodException) {
                    Log.i("DrawableCompat", "Failed to retrieve setLayoutDirection(int) method", e)
                }
                setLayoutDirectionLookedUp = true
            }

            if (setLayoutDirectionMethod != null) {
                try {
                    setLayoutDirectionMethod!!.invoke(drawable, layoutDirection)
                    return true
                } catch (e: Exception) {
                    Log.i("DrawableCompat", "Failed to invoke setLayoutDirection(int) via reflection", e)
                    // A failed invoke clears the cached Method while the looked-up flag stays set.
                    // Later calls then return false at once without retrying.
                    setLayoutDirectionMethod = null
                }
            }
            return false
        }
    }

    /**
     * The tint, tint list and tint mode helpers go straight to DrawableTintCompatBase with no
     * API-level check of their own.
     */
    @JvmStatic
    fun setTintCompat(drawable: Drawable, tint: Int) {
        DrawableTintCompatBase.setTint(drawable, tint)
    }

    @JvmStatic
    fun setTintListCompat(drawable: Drawable, tint: ColorStateList?) {
        DrawableTintCompatBase.setTintList(drawable, tint)
    }

    @JvmStatic
    fun setTintModeCompat(drawable: Drawable, tintMode: PorterDuff.Mode?) {
        DrawableTintCompatBase.setTintMode(drawable, tintMode)
    }

    /**
     * Getter counterpart of setLayoutDirectionMethod, with the same lifecycle.
     */
    @JvmField
    var getLayoutDirectionMethod: Method? = null

    /**
     * Makes sure getDeclaredMethod for the getter is tried only once per process.
     */
    @JvmField
    var getLayoutDirectionLookedUp = false

    /**
     * Mirrors setLayoutDirectionCompat. It returns 0, the value of View.LAYOUT_DIRECTION_LTR, when
     * the method is missing or its invoke fails.
     */
    @JvmStatic
    fun getLayoutDirectionCompat(drawable: Drawable): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return DrawableLayoutCompatApi23.getLayoutDirection(drawable)
        } else {
            if (!getLayoutDirectionLookedUp) {
                try {
                    getLayoutDirectionMethod = Drawable::class.java.getDeclaredMethod("getLayoutDirection")
                    getLayoutDirectionMethod!!.isAccessible = true
                } catch (e: NoSuchMethodException) {
                    Log.i("DrawableCompat", "Failed to retrieve getLayoutDirection() method", e)
                }
                getLayoutDirectionLookedUp = true
            }

            if (getLayoutDirectionMethod != null) {
                try {
                    return getLayoutDirectionMethod!!.invoke(drawable) as Int
                } catch (e: Exception) {
                    Log.i("DrawableCompat", "Failed to invoke getLayoutDirection() via reflection", e)
                    getLayoutDirectionMethod = null
                }
            }
            return 0
        }
    }

    /**
     * Returns the inner drawable for a WrapperDrawable and any other drawable as-is. The cast
     * assumes every WrapperDrawable is a CompatDrawableWrapper; any other implementation throws
     * ClassCastException.
     */
    @JvmStatic
    fun unwrapDrawable(intermediate: Drawable): Drawable = if (intermediate is WrapperDrawable) {
        (intermediate as CompatDrawableWrapper).wrappedDrawable
    } else {
        intermediate
    }

    /**
     * Posts requestBody as UTF-8 to a fixed endpoint with 5-second connect and read timeouts.
     * Caller headers are set after the default Content-Type, so a caller entry with that key
     * replaces it. It returns the HTTP code and the body, with every line followed by CRLF. On any
     * Throwable the code keeps its last value (-1 if none was read) and the exception message
     * becomes the text.
     */
    @JvmStatic
    fun postRequest(requestBody: String, requestHeaders: HashMap<String, String>): Pair<Int, String?> {
        var connection: HttpURLConnection? = null
        var writer: DataOutputStream? = null
        var inputStream: InputStream? = null
        var reader: BufferedReader? = null
        var result: String? = null
        var responseCode = -1

        try {
            val url = URL("https://h.trace.qq.com/kv")
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.doInput = true
            connection.useCaches = false
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")

            if (requestHeaders.isNotEmpty()) {
                for ((key, value) in requestHeaders) {
                    connection.setRequestProperty(key, value)
                }
            }

            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.connect()

            val message = requestBody.toByteArray(Charsets.UTF_8)
            writer = DataOutputStream(connection.outputStream)
            writer.write(message)
            writer.flush()
            writer.close()
            // Already closed; the error path must not close it again
            writer = null
            responseCode = connection.responseCode
            // HttpURLConnection.getInputStream throws for codes of 400 and above, so their body is
            // read from errorStream. The text is then returned the same way as a success body.
            inputStream = if (responseCode >= 400) {
                connection.errorStream
            } else {
                connection.inputStream
            }
            reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            val body = StringBuilder()

            while (true) {
                val line = reader.readLine() ?: break
                body.append(line)
                body.append("\r\n")
            }
            reader.close()
            result = body.toString()
            closeQuietly(inputStream)
            connection.disconnect()
        } catch (e: Throwable) {
            try {
                // Logs the failure and hands back its message as the body. The finally block still
                // releases the writer, stream and connection even if logging throws.
                ReportUtils.logThrowable(3, e)
                result = e.message
            } finally {
                closeQuietly(writer)
                closeQuietly(inputStream)
                connection?.disconnect()
            }
        }
        return Pair(responseCode, result)
    }

    /**
     * On API 23 and above only the drawable itself is cleared. Older releases also recurse into an
     * InsetDrawable's inner drawable, a wrapper's wrapped drawable and each non-null child in a
     * DrawableContainer's state.
     */
    @JvmStatic
    fun clearColorFilterRecursive(drawable: Drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable.clearColorFilter()
        } else {
            drawable.clearColorFilter()
            if (drawable is InsetDrawable) {
                clearColorFilterRecursive((drawable as InsetDrawable).drawable!!)
            } else if (drawable is WrapperDrawable) {
                clearColorFilterRecursive((drawable as CompatDrawableWrapper).wrappedDrawable)
            } else if (drawable is DrawableContainer) {
                val state = (drawable as DrawableContainer).constantState as DrawableContainer.DrawableContainerState?
                if (state != null) {
                    val count = state.childCount
                    for (i in 0 until count) {
                        val child = state.getChild(i)
                        if (child != null) {
                            clearColorFilterRecursive(child)
                        }
                    }
                }
            }
        }
    }

    /**
     * Feeds each line, without its terminator, to action. use closes the reader at the end or when
     * action throws.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun BufferedReader.forEachLine(action: Callback3) {
        use { reader -> reader.lineSequence().forEach { action.invoke(it) } }
    }
}
