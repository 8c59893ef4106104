/*
 * Parts of AppUtils (the first commit's AppUtils.kt and AppUtils.2.kt) kept out of the build.
 *
 * From AppUtils.kt: the class AppUtils that answers many callback interfaces with fixed or
 * forwarding behavior (Glide's GIF-to-bytes transcoder and ByteBuffer media initializers, media3's
 * unsupported SubtitleParser.Factory, a Toaster style, a permission interceptor, Bugly upload
 * callbacks), and its companion's moviesCardCount. Nothing, in the build or in the first commit,
 * constructs that class or calls moviesCardCount; they implement library interfaces under R8
 * names (PermissionInterceptor, ResourceConverter, UploadListener, SubtitleParserFactory,
 * StateListener, ExtractorInitializer, RetrieverInitializer, TaskHook, EventHook, DecodedResource,
 * GifImageDrawable, CueParser...) that exist nowhere here, and MoviesHorizontalAdapter has no
 * cardCount. Its companion's other functions build, in the object AppUtils.
 *
 * From AppUtils.2.kt (in AppUtilsUnused below): library internals that nothing of the app calls,
 * over types that exist nowhere here: kotlin's lazy classes (createLazy/createUnsafeLazy over
 * LazyValue, SafePublicationLazy, UnsafeLazy, UninitializedValue; the object AppUtils has its own
 * over kotlin.Lazy), kotlinx's channel factory (createChannel over ChannelBase and its channel
 * classes; AppUtils has its own over kotlinx Channel), AndroidX DrawableCompat.wrap
 * (wrapDrawable over CompatDrawableWrapper.createState/clearCache, LayoutDirectionDrawable),
 * Glide's/okhttp's host name verifier holder (LenientHostnameVerifier, VerifierConfig), the
 * RMonitor crash batch report (RemoteFeatureConfig), an XML node merge (NodeGroup), named values
 * (NamedValue), listener and buffer-mode flags (ListenerFlag, BufferModeStatus), a permission
 * library's settings intents (IntentResolver, ROM_PROPERTY_KEYS), Room's wrapped database
 * (RefHolder, DatabaseHelper) and a click helper over a private ExitClickListener.
 * The other members of AppUtils.2.kt build, in the object AppUtils.
 * Kept out of the build (see the README); it keeps the first commit's class name.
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

class AppUtils :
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

    override fun initializeRetriever(retriever: MediaMetadataRetriever, data: ByteBuffer) {
        retriever.setDataSource(ByteBufferDataSource(data))
    }

    companion object {
        fun moviesCardCount(): Int = MoviesHorizontalAdapter.cardCount.value
    }
}

@Suppress("UNUSED")
object AppUtilsUnused {
    /**
     * Picks a holder by the mode's declaration order: ordinal 0 gives LazyValue, 1 gives
     * SafePublicationLazy and 2 gives UnsafeLazy. The last two start with the
     * UninitializedValue.INSTANCE sentinel as their value. Reordering or adding LazyMode constants
     * changes this mapping, and any ordinal past 2 throws NoBranchMatchedException.
     */
    @JvmStatic
    fun <T> createLazy(mode: LazyMode, initializer: NoArgCallback<T>): LazyProvider<T> {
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
    fun <T> createUnsafeLazy(initializer: NoArgCallback<T>): LazyValue<T> {
        return LazyValue(initializer)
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
}
