/*
 * Collects small shared helpers: a straight-line Path builder, a header and URL check for live
 * stream requests, and one class that answers many callback interfaces with fixed or forwarding
 * behavior, now one object AppUtils. The header check reads its token pattern and forbidden names
 * from the CacheEntry companion. Its callback answers keep no state. Its upload callbacks write to
 * CrashTelemetry.lastLog and PerfTrace. Its open* functions start activities with string
 * extras, which the receiving screens must read under the same keys.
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
import com.hjq.toast.config.IToastStyle
import com.hjq.toast.style.AdaptiveToastTextView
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

object AppUtils :
    PermissionInterceptor,
    ResourceConverter<GifImageDrawable, ByteArray>,
    UploadListener,
    SubtitleParserFactory,
    IToastStyle<View>,
    StateListener,
    ExtractorInitializer<ByteBuffer>,
    RetrieverInitializer<ByteBuffer>,
    TaskHook,
    EventHook {

    // Copies the encoded GIF data into a byte array resource.
    override fun convert(resource: DecodedResource<GifImageDrawable>, options: DecodeOptions): DecodedResource<ByteArray> {
        val buffer = (resource.get().state.frameLoader as GifFrameSource).decoder.rawData.asReadOnlyBuffer()
        val slice =
            if (!buffer.isReadOnly && buffer.hasArray()) {
                ArraySlice(buffer.array(), buffer.arrayOffset(), buffer.limit())
            } else {
                null
            }
        val bytes: ByteArray
        if (slice != null && slice.offset == 0 && slice.limit == slice.data.size) {
            bytes = buffer.array()
        } else {
            val copy = buffer.asReadOnlyBuffer()
            bytes = ByteArray(copy.limit())
            (copy as Buffer).position(0)
            copy.get(bytes)
        }
        return ByteArrayResource(bytes)
    }

    override fun grantedPermissionRequest(
        activity: Activity,
        allPermissions: ArrayList<String>,
        grantedPermissions: ArrayList<String>,
        allGranted: Boolean,
        callback: PermissionCallback?
    ) {
        // Without a callback there is nobody to tell, so the grant result is dropped.
        if (callback == null) return
        callback.onGranted(grantedPermissions, allGranted)
    }

    override fun onStart() {}

    override fun onUploadStart(requestCode: Int) {
        CrashTelemetry.lastLog = "atMs=${PerfTrace.nowMs()} stage=start requestKey=$requestCode scope=sdk_batch"
        PerfTrace.appendLog("bugly_upload ${CrashTelemetry.lastLog}")
    }

    override fun createView(context: Context): View {
        val view = AdaptiveToastTextView(
            context,
            AutoSizeUtils.dp2px(context, 80.0f),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0f, context.resources.displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f, context.resources.displayMetrics).toInt()
        )
        view.id = android.R.id.message
        view.gravity = Gravity.CENTER
        // This is ARGB white with 0xEE alpha. The 36 dp text size is set in dip units, so system
        // font scaling does not change it.
        view.setTextColor(0xEEFFFFFF.toInt())
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36.0f)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val drawable = GradientDrawable()
        drawable.setColor(getColorCompat(context, R.color.bg_toast))
        drawable.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, context.resources.displayMetrics)
        view.background = drawable
        view.z = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, context.resources.displayMetrics)
        return view
    }

    override fun onUploadEnd(
        requestCode: Int,
        extraInfo: ResponseInfo?,
        sendBytes: Long,
        totalBytes: Long,
        isSuccess: Boolean,
        errorMsg: String?
    ) {
        // Records one line with the current time, request key, response key (-1 when there is no
        // response info), success flag and byte counts. The same text is stored as the last log
        // and appended to the trace with a fixed prefix.
        CrashTelemetry.lastLog =
            "atMs=${PerfTrace.nowMs()} stage=end requestKey=$requestCode " +
                "responseKey=${extraInfo?.responseKey ?: -1} success=$isSuccess " +
                "sent=$sendBytes received=$totalBytes scope=sdk_batch"
        PerfTrace.appendLog("bugly_upload ${CrashTelemetry.lastLog}")
    }

    override fun getCueReplacementBehavior(format: Format): Int = 1

    override fun onStop() {}

    override fun getMaxWidth(context: Context): Int = AutoSizeUtils.dp2px(context, 1000.0f)

    @Throws(IOException::class)
    override fun initializeExtractor(extractor: MediaExtractor, data: ByteBuffer) {
        extractor.setDataSource(ByteBufferDataSource(data))
    }

    override fun create(format: Format): CueParser =
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")

    /**
     * No format is ever supported, so callers that check first never reach create, which always
     * throws.
     */
    override fun supportsFormat(format: Format): Boolean = false

    fun scaleFactor(x: Float, y: Float): Float = 1.0f

    override fun initializeRetriever(retriever: MediaMetadataRetriever, data: ByteBuffer) {
        retriever.setDataSource(ByteBufferDataSource(data))
    }

    fun moviesCardCount(): Int = MoviesHorizontalAdapter.cardCount.value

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
    fun <T> createLazy(mode: LazyMode, initializer: () -> T): LazyProvider<T> {
        return when (mode.ordinal) {
            0 -> LazyValue(initializer)
            1 -> {
                val lazy = SafePublicationLazy<T>()
                lazy.initializer = initializer
                lazy.value = UninitializedValue.INSTANCE
                lazy
            }
            2 -> {
                val lazy = UnsafeLazy<T>()
                lazy.initializer = initializer
                lazy.value = UninitializedValue.INSTANCE
                lazy
            }
            else -> throw NoBranchMatchedException()
        }
    }

    /**
     * Builds the same holder as ordinal 0 of createLazy, without a mode argument.
     */
    @JvmStatic
    fun <T> createUnsafeLazy(initializer: () -> T): LazyValue<T> {
        return LazyValue(initializer)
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
     * Passes 19 and block unchanged to ExitClickListener. The result replaces any click listener
     * already set on the view.
     */
    @JvmStatic
    fun View.setOnClickAction(block: Callback3<View>) {
        setOnClickListener(ExitClickListener(19, block))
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
     * With a node, the group for each name is added to it; a name missing from groupNodes adds
     * null. With a null node, one name returns that group, several names return a fresh NodeGroup
     * holding them all, and a null or empty array returns null. An empty array with a non-null
     * node returns the node unchanged.
     */
    @JvmStatic
    fun mergeNodesByName(node: NodeGroup?, groupName: Array<String>?, groupNodes: Map<String, NodeGroup>): NodeGroup? {
        if (node != null) {
            if (groupName != null && groupName.size == 1) {
                node.add(groupNodes[groupName[0]])
            } else if (groupName != null && groupName.size > 1) {
                for (childGroupName in groupName) {
                    node.add(groupNodes[childGroupName])
                }
            }
            return node
        } else {
            if (groupName == null) {
                return null
            }

            if (groupName.size == 1) {
                // A single name returns the map's own group, not a new one, so later adds to the
                // result change the entry held in groupNodes.
                return groupNodes[groupName[0]]
            } else if (groupName.size > 1) {
                val newNode = NodeGroup()
                for (childGroupName in groupName) {
                    newNode.add(groupNodes[childGroupName])
                }
                return newNode
            }
        }
        return node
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
        if (Build.VERSION.SDK_INT >= 23) {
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
        if (Build.VERSION.SDK_INT >= 23) {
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
     * Drawables on API 23 and above, or ones that already implement LayoutDirectionDrawable, come
     * back unchanged. Others go into a new CompatDrawableWrapper: its state is created before
     * setDrawable, then the wrapper's shared cache is cleared.
     */
    @JvmStatic
    fun wrapDrawable(drawable: Drawable): Drawable {
        if (Build.VERSION.SDK_INT >= 23 || drawable is LayoutDirectionDrawable) return drawable

        val wrapped = CompatDrawableWrapper()
        wrapped.state = wrapped.createState()
        wrapped.setDrawable(drawable)
        CompatDrawableWrapper.clearCache()
        return wrapped
    }

    /**
     * Maps capacity codes to channel classes; strategy 1 is the default. -2 gives a bounded
     * channel of DEFAULT_BUFFER_SIZE with strategy 1, else of size 1. 0 gives
     * SimpleBufferChannel(1), or a bounded channel of 1 for other strategies. Int.MAX_VALUE gives
     * SimpleBufferChannel(0). Example: createChannel(5, 1) gives BoundedBufferChannel(5, 1), but
     * createChannel(1, 2) gives SingleSlotChannel.
     */
    @JvmStatic
    fun createChannel(capacity: Int = 0, bufferOverflowStrategy: Int = 1): ChannelBase {
        return when (capacity) {
            -2 -> {
                BoundedBufferChannel(
                    if (bufferOverflowStrategy == 1) ChannelDefaults.DEFAULT_BUFFER_SIZE else 1,
                    bufferOverflowStrategy
                )
            }

            -1 -> {
                // Any strategy other than 1 throws IllegalArgumentException here instead of being
                // ignored.
                require(bufferOverflowStrategy == 1) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
                SingleSlotChannel()
            }

            0 -> if (bufferOverflowStrategy == 1) {
                SimpleBufferChannel(1)
            } else {
                BoundedBufferChannel(1, bufferOverflowStrategy)
            }

            Int.MAX_VALUE -> {
                SimpleBufferChannel(0)
            }
            else -> {
                if (capacity == 1 && bufferOverflowStrategy == 2) {
                    SingleSlotChannel()
                } else {
                    BoundedBufferChannel(capacity, bufferOverflowStrategy)
                }
            }
        }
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
            val result2 = StringBuilder()

            while (true) {
                val lineT = reader.readLine() ?: break
                result2.append(lineT)
                result2.append("\r\n")
            }
            reader.close()
            result = result2.toString()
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
     * Verifier shared by the rest of the app, starting as LenientHostnameVerifier(0). Reads of
     * this field take no lock.
     */
    @JvmField
    var hostnameVerifier: HostnameVerifier = LenientHostnameVerifier(0)

    /**
     * The assignment locks the VerifierConfig class object, so it is serialized with any other
     * code that locks that class.
     */
    @JvmStatic
    fun setHostnameVerifier(verifier: LenientHostnameVerifier) {
        synchronized(VerifierConfig::class.java) {
            hostnameVerifier = verifier
        }
    }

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
     * On API 23 and above only the drawable itself is cleared. Older releases also recurse into an
     * InsetDrawable's inner drawable, a wrapper's wrapped drawable and each non-null child in a
     * DrawableContainer's state.
     */
    @JvmStatic
    fun clearColorFilterRecursive(drawable: Drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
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
     * Both factories pass 0 as the second argument; namedValueWithoutOwner passes a null owner.
     */
    @JvmStatic
    fun namedValue(owner: Any?, name: String): NamedValue = NamedValue(owner, 0, name)

    @JvmStatic
    fun namedValueWithoutOwner(name: String): NamedValue = NamedValue(null, 0, name)

    /**
     * When the crash_atta_ratio feature is off, it returns (200, message) without sending
     * anything, so callers see a success code. Otherwise each crash string becomes one element of
     * datas in a JSON object with fixed attaid, token, type and version fields. That object is
     * posted with an Atta-Type header. A Throwable while building the request gives (-1, message).
     */
    @JvmStatic
    fun reportCrashBatch(crashBatch: ArrayList<String>): Pair<Int, String?> {
        try {
            if (!RemoteFeatureConfig.isEnabled("crash_atta_ratio")) {
                return Pair(200, "crash atta report disabled")
            }

            val header = HashMap<String, String>()
            header["Atta-Type"] = "batch-report"

            val content = JSONObject()
            content.put("attaid", "<ATTA_ID>").put("token", "<ATTA_TOKEN>")
                .put("type", "batch").put("version", "v1.0.0")

            val array = JSONArray()
            for (crashData in crashBatch) {
                array.put(crashData)
            }
            content.put("datas", array)
            val contentString = content.toString()
            return postRequest(contentString, header)
        } catch (e: Throwable) {
            ReportUtils.logThrowable(3, e)
            return Pair(-1, e.message)
        }
    }

    /**
     * Feeds each line, without its terminator, to action. use closes the reader at the end or when
     * action throws.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun BufferedReader.forEachLine(action: Callback3<String?>) {
        use { reader -> reader.lineSequence().forEach { action.invoke(it) } }
    }

    /**
     * Starts from the app details screen for this package. For a non-empty list, if either of the
     * first two ROM property keys returns a non-empty system property, the permissions go in as a
     * permissionList extra with isGetPermission set to true. Otherwise it falls back to app
     * settings, then manage apps, then general settings, which is returned without a resolve
     * check.
     */
    @JvmStatic
    fun getAppPermissionSettingsIntent(context: Context, permissionList: List<String>?): Intent {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = IntentResolver.packageUri(context)

        if (permissionList != null && permissionList.isNotEmpty()) {
            val romProperties = ReportUtils.ROM_PROPERTY_KEYS
            // Only indexes 0 and 1 are read, so ROM_PROPERTY_KEYS must hold at least two entries.
            // The first non-empty property ends the loop.
            for (i in 0 until 2) {
                val currentProperty = ReportUtils.getSystemProperty(romProperties[i])
                if (!TextUtils.isEmpty(currentProperty)) {
                    val permissionBundle = Bundle()
                    // Bundle.putStringArrayList requires an ArrayList, so an ArrayList is passed
                    // through and any other list is copied into one.
                    permissionBundle.putStringArrayList(
                        "permissionList", if (permissionList is ArrayList) {
                            permissionList
                        } else {
                            ArrayList(permissionList)
                        }
                    )
                    intent.putExtras(permissionBundle)
                    intent.putExtra("isGetPermission", true)
                    break
                }
            }
        }

        if (IntentResolver.canResolve(context, intent)) return intent

        val appSettingsIntent = Intent("android.settings.APPLICATION_SETTINGS")
        if (IntentResolver.canResolve(context, appSettingsIntent)) {
            return appSettingsIntent
        }

        val manageAppsSettingsIntent = Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS")
        if (IntentResolver.canResolve(context, manageAppsSettingsIntent)) {
            return manageAppsSettingsIntent
        }

        return Intent("android.settings.SETTINGS")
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
        return (ServerSourceHolder.instanceProvider as LazyProvider<*>).value as ServerSourceHolder
    }

    /**
     * NO_DECISION and NULL share the second argument 2 and differ only by name.
     */
    @JvmField
    val NO_DECISION = ListenerFlag("NO_DECISION", 2)

    /**
     * The two buffer-mode constants differ only by the number passed to BufferModeStatus.
     */
    @JvmField
    val V_BUFFER_MODE_ONE = BufferModeStatus(1)

    @JvmField
    val V_BUFFER_MODE_TWO = BufferModeStatus(2)

    @JvmField
    val NULL = ListenerFlag("NULL", 2)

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
     * Builds the vendor permission-editor intent carrying this package name, plus the
     * security-center launch intent, keeping each only if it resolves. When the security center
     * resolves, both go through KeyUtils.combine, even if the editor is null. Otherwise the editor
     * intent or null is returned.
     */
    @JvmStatic
    fun getMiuiPermissionIntent(context: Context): Intent? {
        val miuiPermission =
            Intent().setAction("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", context.packageName)
        var miuiSecurityCenter: Intent? = context.packageManager.getLaunchIntentForPackage("com.miui.securitycenter")
        if (!IntentResolver.canResolve(context, miuiSecurityCenter)) miuiSecurityCenter =
            null
        var miuiPermissionOne: Intent? = miuiPermission
        if (!IntentResolver.canResolve(context, miuiPermissionOne)) miuiPermissionOne = null
        if (IntentResolver.canResolve(context, miuiSecurityCenter)) {
            return KeyUtils.combine(miuiPermissionOne, miuiSecurityCenter)
        }
        return miuiPermissionOne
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
     * Reuses the helper in refHolder only when its database equals sqLiteDatabase. Otherwise a new
     * DatabaseHelper replaces it. The cast throws if refHolder holds some other type.
     */
    @JvmStatic
    fun getWrappedDatabase(refHolder: RefHolder, sqLiteDatabase: SQLiteDatabase): DatabaseHelper {
        val item = refHolder.value as DatabaseHelper?
        if (item != null) {
            if (item.database == sqLiteDatabase) {
                return item
            }
        }
        val helper = DatabaseHelper(sqLiteDatabase)
        refHolder.value = helper
        return helper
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
}
