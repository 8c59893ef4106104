/*
 * Collects small shared helpers: a straight-line Path builder, a header and URL check for live
 * stream requests, and one class that answers many callback interfaces with fixed or forwarding
 * behavior. The header check reads its token pattern and forbidden names from the CacheEntry
 * companion. AppUtils holds no state of its own. Its upload callbacks write to
 * CrashTelemetry.lastLog and PerfTrace. Its companion functions start activities with string
 * extras, which the receiving screens must read under the same keys.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Format
import com.hjq.toast.config.IToastStyle
import com.hjq.toast.style.AdaptiveToastTextView
import com.lorviro.tv.R
import com.lorviro.tv.bean.MediaEntity
import com.lorviro.tv.modules.media.player.PlayerActivity
import com.lorviro.tv.modules.web.WebActivity
import com.lorviro.tv.ui.detail.activity.MediaDetailActivity
import com.lorviro.tv.ui.main.adapter.MoviesHorizontalAdapter
import java.io.IOException
import java.net.URI
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Locale
import me.jessyan.autosize.utils.AutoSizeUtils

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

    fun scaleFactor(x: Float, y: Float): Float = 1.0f

    override fun initializeRetriever(retriever: MediaMetadataRetriever, data: ByteBuffer) {
        retriever.setDataSource(ByteBufferDataSource(data))
    }

    companion object {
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
    }
}
