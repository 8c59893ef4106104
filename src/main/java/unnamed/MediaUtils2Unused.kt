/*
 * Members of MediaUtils2 kept out of the build: the interfaces R8 merged into it and their members
 * (ContextKey, ValueCodec, SizeProvider, Decoder, SampleQueue, FloatRange, LogSink, ObjectPool,
 * ByteCodec, VariantToken, CustomVariant, PathBuilder, ReportCallbackWrapper/RoundedCardDrawable/
 * CardShadowMetrics, AnimationFrame, DecoderInputBuffer, LoadedResource/LoadOptions, ValueReader(s),
 * concatLine), the IME span deletion (EditConnection, AtomicSpan), openConnection2
 * (HttpConnectionHolder), obtainConfig (AppConfigBuilder) and the first commit's startPlayer whole,
 * whose list fetches need invokeApi, PackageList, CollectionList and AppContext.packageList. None of
 * these exists here, and nothing of the app calls them; the built startPlayer opens the player
 * only. Kept out of the build (see the README).
 */
package unnamed

import android.text.Editable
import android.text.Selection
import androidx.cardview.widget.CardView
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer

/**
 * Each interface is answered with fixed or pass-through values. Only [type] changes behaviour: in
 * resolve, 5 rounds the scaled value to an Int and every other value delegates.
 */
open class MediaUtils2(
    val type: Int,
) : ContextKey,
    ValueCodec,
    SizeProvider,
    Decoder,
    SampleQueue,
    FloatRange,
    LogSink,
    ObjectPool,
    ByteCodec {
    /**
     * The token is ignored. Type is fixed at 23, so resolve always takes its non-rounding branch.
     */
    constructor(token: VariantToken) : this(23)

    companion object {
        // A null or empty id shows a toast and returns before anything else runs. Otherwise the
        // player is opened first, and then each list is requested only while AppContext still
        // lacks it.
        fun startPlayer(
            context: Context,
            videoId: String?,
            model: MediaEntity?,
        ) {
            if (videoId.isNullOrEmpty()) {
                toastShow(R.string.video_not_exist)
                return
            }

            val bundle =
                Bundle().apply {
                    putString("guid", videoId)
                    putSerializable("media_data", model)
                }
            openPlayer(context, videoId, model)

            // Errors are ignored, and a result that yields no container stores nothing. The list
            // then stays null, and the next call requests it again.
            if (AppContext.packageList == null) {
                invokeApi(
                    requestFactory = { PackageList() },
                    errorHandler = {},
                    callback = { networkResult ->
                        networkResult.getOrNull()?.toContainer()?.let {
                            AppContext.packageList = it.fullList
                        }
                    },
                    false,
                )
            }

            // Same pattern as the package list, but only the container's subset is stored.
            if (AppContext.collectionList == null) {
                invokeApi(
                    requestFactory = { CollectionList() },
                    errorHandler = {},
                    callback = { networkResult ->
                        networkResult.getOrNull()?.toContainer()?.let {
                            AppContext.collectionList = it.subset
                        }
                    },
                    false,
                )
            }
        }

        /**
         * Creates the shared config once from [builder]; later calls return the existing one.
         */
        fun obtainConfig(builder: AppConfigBuilder?): AppConfig? {
            // A null builder before the first creation returns null and leaves the instance unset.
            // Once the instance exists, any builder, including null, is ignored.
            if (AppConfig.instance == null) {
                if (builder == null) {
                    return null
                }
                val config = AppConfig()
                val application = builder.application
                config.application = application
                config.appId = builder.appId
                config.appVersion = builder.appVersion
                config.channel = builder.channel
                config.deviceId = builder.deviceId
                // Falls back to the app's external cache directory
                config.cacheDir = builder.cacheDir
                    ?: String.format("/storage/emulated/0/Android/data/%s/cache", application.packageName)
                config.debug = builder.debug
                config.logEnabled = builder.logEnabled
                config.autoCheck = builder.autoCheck
                config.timeout = builder.timeout
                // The listener is not copied from the builder; every new config starts without
                // one.
                config.listener = null
                config.userId = builder.userId
                config.region = builder.region
                config.language = builder.language
                config.extras = builder.extras
                config.headers = builder.headers
                config.serverUrl = builder.serverUrl
                config.retryCount = builder.retryCount
                // The host is held through a WeakReference, so readers must expect it to be
                // cleared.
                config.hostRef = WeakReference(builder.host)
                // The instance is published only after every field has been filled.
                AppConfig.instance = config
            }
            return AppConfig.instance!!
        }

        /**
         * Deletes text around a collapsed cursor; any [AtomicSpan] touched by the range is deleted whole.
         */
        fun deleteSurroundingSpans(
            connection: EditConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean,
        ): Boolean {
            // Negative lengths or a missing editable return false and leave the text untouched.
            if (editable == null || beforeLength < 0 || afterLength < 0) {
                return false
            }
            var start = Selection.getSelectionStart(editable)
            var end = Selection.getSelectionEnd(editable)
            // Only a collapsed cursor is handled; a range selection or a missing cursor returns
            // false.
            if (start == -1 || end == -1 || start != end) {
                return false
            }
            // Example: text a, a surrogate pair, b with the cursor at 3 and beforeLength 1. Index
            // 2 is a low surrogate, so the loop waits. Index 1 is its high half, which uses up the
            // count and leaves start at 1.
            if (inCodePoints) {
                // Step back over beforeLength code points; -1 on a broken surrogate pair
                var remaining = Math.max(beforeLength, 0)
                if (start < 0 || editable.length < start || remaining < 0) {
                    start = -1
                } else {
                    var waitingHighSurrogate = false
                    while (remaining > 0) {
                        start--
                        if (start < 0) {
                            // Reaching the start of the text clamps to 0. If half a pair is still
                            // pending, it fails instead.
                            start = if (waitingHighSurrogate) -1 else 0
                            break
                        }
                        val ch = editable[start]
                        if (waitingHighSurrogate) {
                            if (!Character.isHighSurrogate(ch)) {
                                start = -1
                                break
                            }
                            remaining--
                            waitingHighSurrogate = false
                        } else if (!Character.isSurrogate(ch)) {
                            remaining--
                        } else if (Character.isHighSurrogate(ch)) {
                            // A high surrogate met before its low half while stepping back is a
                            // broken pair.
                            start = -1
                            break
                        } else {
                            waitingHighSurrogate = true
                        }
                    }
                }

                // Step forward over afterLength code points; -1 on a broken surrogate pair
                var remainingAfter = Math.max(afterLength, 0)
                val length = editable.length
                if (end < 0 || length < end || remainingAfter < 0) {
                    end = -1
                } else {
                    var waitingLowSurrogate = false
                    while (remainingAfter > 0) {
                        // Running past the end clamps to the length, unless a low surrogate is
                        // still owed.
                        if (end >= length) {
                            end = if (waitingLowSurrogate) -1 else length
                            break
                        }
                        val ch = editable[end]
                        if (waitingLowSurrogate) {
                            if (!Character.isLowSurrogate(ch)) {
                                end = -1
                                break
                            }
                            remainingAfter--
                            end++
                            waitingLowSurrogate = false
                        } else if (!Character.isSurrogate(ch)) {
                            remainingAfter--
                            end++
                        } else if (Character.isLowSurrogate(ch)) {
                            end = -1
                            break
                        } else {
                            // The high half is stepped over, but the count only drops once its low
                            // half follows.
                            end++
                            waitingLowSurrogate = true
                        }
                    }
                }
                // A broken pair on either side aborts without deleting anything.
                if (start == -1 || end == -1) {
                    return false
                }
            } else {
                // Counts are in char units, clamped to the text. Example: cursor 2 with
                // beforeLength 5 gives start 0.
                start = Math.max(start - beforeLength, 0)
                end = Math.min(end + afterLength, editable.length)
            }
            // Text is deleted only when an AtomicSpan touches the range, and the range is widened
            // to cover each such span whole. Example: range 4..6 with a span at 3..8 deletes 3..8.
            // Without a span nothing is deleted and the method returns false.
            val spans = editable.getSpans(start, end, AtomicSpan::class.java)
            if (spans != null && spans.isNotEmpty()) {
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    start = Math.min(spanStart, start)
                    end = Math.max(spanEnd, end)
                }
                // Clamping keeps the widened range inside the text before delete is called.
                val deleteStart = Math.max(start, 0)
                val deleteEnd = Math.min(end, editable.length)
                // The deletion is bracketed by the connection's begin and end batch calls.
                connection.beginBatchEdit()
                editable.delete(deleteStart, deleteEnd)
                connection.endBatchEdit()
                return true
            }
            return false
        }

        // Sends a GET and connects before returning, so connection failures surface here as
        // IOException. The open connection is handed to the holder.
        @Throws(IOException::class)
        fun openConnection2(urlString: String): HttpConnectionHolder {
            val url = URL(urlString)
            val urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.requestMethod = "GET"
            urlConnection.connect()
            return HttpConnectionHolder(urlConnection)
        }
    }

    /**
     * True only for instances of a subclass that also implements CustomVariant.
     */
    fun isCustomVariant(): Boolean = this is CustomVariant

    fun getCryptoType(format: androidx.media3.common.b): Int = if (format.q != null) 1 else 0

    /**
     * Draws a straight edge from the current point to (length, 0).
     */
    fun buildEdgePath(
        length: Float,
        center: Float,
        interpolation: Float,
        path: PathBuilder,
    ) {
        path.lineTo(length, 0F)
    }

    /**
     * The drawable is updated, with new bounds and a redraw, only when the elevation or either
     * card flag differs from its current values.
     */
    fun updateElevation(
        cardHost: ReportCallbackWrapper,
        elevation: Float,
    ) {
        val drawable = cardHost.background as RoundedCardDrawable
        val cardView = cardHost.cardView as CardView
        val useCompatPadding = cardView.useCompatPadding
        val preventCornerOverlap = cardView.preventCornerOverlap
        if (elevation != drawable.padding ||
            drawable.useCompatPadding != useCompatPadding ||
            drawable.preventCornerOverlap != preventCornerOverlap
        ) {
            drawable.padding = elevation
            drawable.useCompatPadding = useCompatPadding
            drawable.preventCornerOverlap = preventCornerOverlap
            drawable.updateBounds(null)
            drawable.invalidateSelf()
        }
        // Without compat padding no shadow space is reserved.
        if (!cardView.useCompatPadding) {
            cardHost.setShadowPadding(0, 0, 0, 0)
            return
        }
        // The background is read again after the update, so padding reflects the new elevation.
        val current = cardHost.background as RoundedCardDrawable
        val padding = current.padding
        val radius = current.radius
        // Each padding is rounded up, e.g. 2.3 becomes 3, so the shadow is never clipped by
        // truncation.
        val horizontal =
            Math.ceil(CardShadowMetrics.horizontalPadding(padding, radius, cardView.preventCornerOverlap).toDouble()).toInt()
        val vertical =
            Math.ceil(CardShadowMetrics.verticalPadding(padding, radius, cardView.preventCornerOverlap).toDouble()).toInt()
        cardHost.setShadowPadding(horizontal, vertical, horizontal, vertical)
    }

    override val dataClass: Class<*>
        get() = ByteBuffer::class.java

    /**
     * Always throws; no frame is ever handed out.
     */
    override fun dequeue(): AnimationFrame = throw IllegalStateException("not implemented")

    override fun release(obj: Any?) {
    }

    override fun wrapBuffer(buffer: ByteArray): Any = ByteBuffer.wrap(buffer)

    override fun readData(
        formatHolder: ReportCallbackWrapper,
        buffer: DecoderInputBuffer,
        readFlags: Int,
    ): Int {
        // Every call sets the same flag value and returns -4, whatever readFlags asks for and
        // without touching formatHolder.
        buffer.flags = 4
        return -4
    }

    /**
     * Fixed answers: nothing is skipped, the source is always ready and always empty.
     */
    override fun skipData(positionUs: Long): Int = 0

    override fun isReady(): Boolean = true

    override fun reset() {
    }

    override fun isEmpty(): Boolean = true

    /**
     * Constant values: speed is always 1 and volume always 0.
     */
    override val speed: Float
        get() = 1F
    override val volume: Float
        get() = 0F

    /**
     * Timestamps pass through unchanged.
     */
    override fun presentationTimeUs(timestampUs: Long): Long = timestampUs

    override fun isLessThan(value: Float): Boolean {
        throw IllegalStateException("not implemented")
    }


    override fun isPlaying(value: Float): Boolean = false

    override fun applyTransform(
        audio: LoadedResource,
        context: LoadOptions,
    ): LoadedResource {
        return audio
    }

    override fun resolve(
        source: ValueReader,
        scale: Float,
    ): Any? {
        // Example for type 5: a read value of 1.3 with scale 1.5 gives 1.95, which rounds to the
        // Int 2.
        return when (type) {
            5 -> Math.round(ValueReaders.readFloat(source) * scale)

            else -> ValueReaders.readScaled(source, scale)
        }
    }

    override fun log(
        level: Level,
        message: String,
    ) {
        // OFF suppresses output. Other levels are mapped to a log priority and written under the
        // tag "EventBus".
        if (level == Level.OFF) return
        Log.println(levelToPriority(level), "EventBus", message)
    }

    override fun logWithThrowable(
        level: Level,
        message: String,
        throwable: Throwable,
    ) {
        if (level == Level.OFF) return
        // The message, a newline and the stack trace go out as one log entry.
        Log.println(
            levelToPriority(level),
            "EventBus",
            concatLine(message, "\n").append(Log.getStackTraceString(throwable)).toString(),
        )
    }
}
