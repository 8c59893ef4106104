/*
 * The first commit's instance members of NetworkHelper: library internals R8 merged into it (an
 * extractor's track output, a Lottie value reader and keyframes, subtitle parser choice, a file
 * cache, card padding, an ISO language lookup...) over types that exist nowhere here (EventLogSink,
 * SubtitleParserProvider, ByteBufferConverter, FileCacheStore, TrackOutputSink, KeyframeTimeline,
 * ValueReader, TimeAdjuster, TargetTransformer, ActivityAware, DataClassSource, EmptyState,
 * CardPaddingMath, JsonValueUtils, IsoLanguageLoader, the subtitle parsers...), and the log calls
 * over LogRegistry/LogMessageBuilder, which exist nowhere either; nothing of the app calls them
 * (the built logDebug writes to Log). Kept out of the build (see the README).
 */
package unnamed

import android.graphics.PointF
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Format
import com.lorviro.base.entity.detail.ISOLanguageModel
import com.lorviro.base.utils.JsonUtils
import java.io.File
import java.nio.ByteBuffer

/**
 * One class implements many unrelated interfaces, and each override serves only its own interface;
 * variant matters only in parse, where 4 reads a scaled float and any other value reads a scaled
 * point.
 */
class NetworkHelper(val variant: Int) : EventLogSink, SubtitleParserProvider, ByteBufferConverter, FileCacheStore,
    TrackOutputSink, KeyframeTimeline, ValueReader, TimeAdjuster, TargetTransformer, ActivityAware,
    DataClassSource, EmptyState {

    override fun finishTracks() {
        throw UnsupportedOperationException()
    }

    override fun transform(target: TransformTarget, hints: TransformHints?): TransformTarget {
        return target
    }

    override fun openTrack(id: Int, type: Int): TrackSink {
        throw UnsupportedOperationException()
    }

    override fun setSeekIndex(seekIndex: SeekIndex?) {
        throw UnsupportedOperationException()
    }

    /**
     * Level.OFF is compared by identity and drops the message; every other level is mapped through
     * toAndroidLogPriority and written under the tag "EventBus".
     */
    override fun println(logLevel: Level, message: String) {
        if (logLevel !== Level.OFF) {
            Log.println(toAndroidLogPriority(logLevel), "EventBus", message)
        }
    }

    /**
     * Every lookup returns null whatever the key, so callers see a miss each time; putCachedFile
     * below ignores its writer, so nothing is ever stored.
     */
    override fun getCachedFile(key: CacheKey?): File? {
        return null
    }

    override fun putCachedFile(key: CacheKey?, writer: CacheWriter?) {
    }

    /**
     * Returns the time unchanged, e.g. 1500 stays 1500.
     */
    override fun adjustTime(time: Long): Long {
        return time
    }

    /**
     * Covers the same eight MIME types as getSubtitleParser and supportsFormat. SSA, VTT, SubRip
     * and TTML give 1, while MP4-VTT, tx3g, PGS and DVB give 2; for example "application/pgs"
     * returns 2. A type outside the list, or a null sampleMimeType, throws
     * IllegalArgumentException.
     */
    override fun getCueType(format: Format): Int {
        val mimeType = format.sampleMimeType
        when (mimeType) {
            "text/x-ssa" -> return 1
            "text/vtt" -> return 1
            "application/x-mp4-vtt" -> return 2
            "application/x-subrip" -> return 1
            "application/x-quicktime-tx3g" -> return 2
            "application/pgs" -> return 2
            "application/dvbsubs" -> return 2
            "application/ttml+xml" -> return 1
            else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
        }
    }

    override fun isCacheEnabledAt(progress: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun currentKeyframe(): AnimationKeyframe {
        throw IllegalStateException("not implemented")
    }

    /**
     * Reports ByteBuffer as its data class, which matches convert: that method turns a byte array
     * into a ByteBuffer.
     */
    override fun getDataClass(): Class<*> {
        return ByteBuffer::class.java
    }

    /**
     * Reports no change at any progress. Together with isEmpty returning true and a range running
     * from 0.0 to 1.0, this describes a value that stays constant over the whole animation.
     */
    override fun hasValueChangedAt(progress: Float): Boolean {
        return false
    }

    override fun attachActivity(activity: FragmentActivity?) {
    }

    override fun isEmpty(): Boolean {
        return true
    }

    override fun endProgress(): Float {
        return 1.0f
    }

    override fun startDelayProgress(): Float {
        return 0.0f
    }

    /**
     * Only the SSA, tx3g and DVB parsers receive the format's initializationData; the other five
     * are built from fixed arguments. A null or unlisted MIME type falls to the else branch and
     * throws, so callers should check supportsFormat first.
     */
    override fun getSubtitleParser(format: Format): SubtitleTextParser {
        val mimeType = format.sampleMimeType
        val initData = format.initializationData
        when (mimeType) {
            "text/x-ssa" -> return SsaSubtitleParser(initData)
            "text/vtt" -> return VttSubtitleParser(0.toByte(), 21)
            "application/x-mp4-vtt" -> return Mp4VttSubtitleParser(1)
            "application/x-subrip" -> return SubripSubtitleParser()
            "application/x-quicktime-tx3g" -> return Tx3gSubtitleParser(initData)
            "application/pgs" -> return PgsSubtitleParser(14)
            "application/dvbsubs" -> return DvbSubtitleParser(initData)
            "application/ttml+xml" -> return TtmlSubtitleParser()
            else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
        }
    }

    /**
     * True for exactly the eight MIME types that getCueType and getSubtitleParser accept, so a
     * true result means neither of those methods will throw for this format.
     */
    override fun supportsFormat(format: Format): Boolean {
        val mimeType = format.sampleMimeType
        return "text/x-ssa" == mimeType || "text/vtt" == mimeType || "application/x-mp4-vtt" == mimeType || "application/x-subrip" == mimeType || "application/x-quicktime-tx3g" == mimeType || "application/pgs" == mimeType || "application/dvbsubs" == mimeType || "application/ttml+xml" == mimeType
    }

    /**
     * Writes the message, a newline, then the exception's stack trace under the "EventBus" tag. A
     * null exception adds no trace text, and Level.OFF suppresses the whole entry.
     */
    override fun logWithThrowable(logLevel: Level, message: String?, exception: Throwable?) {
        if (logLevel !== Level.OFF) {
            Log.println(toAndroidLogPriority(logLevel), "EventBus", "$message\n${Log.getStackTraceString(exception)}")
        }
    }

    override fun convert(bytes: ByteArray): Any {
        // ByteBuffer.wrap does not copy, so the buffer shares the array and later writes to bytes
        // show through it.
        return ByteBuffer.wrap(bytes)
    }

    /**
     * With variant 4, reads one float and multiplies it by scale, e.g. 2.5 at scale 2 gives 5.0.
     * Any other variant peeks the next token and builds a PointF from it.
     */
    override fun parse(reader: JsonTokenReader, scale: Float): Any? {
        when (variant) {
            4 -> return JsonValueUtils.readFloat(reader) * scale
            else -> {
                val token = reader.peekToken()
                val point: PointF
                // Tokens 1 and 3 both use readPoint; token 7 reads two raw numbers; any other
                // token throws with the token described in the message.
                if (token == 1) {
                    point = JsonValueUtils.readPoint(reader, scale)
                } else if (token == 3) {
                    point = JsonValueUtils.readPoint(reader, scale)
                } else {
                    if (token != 7) {
                        throw IllegalArgumentException("Cannot convert json to point. Next token is " + TextSupport.describeToken(token))
                    }
                    // Reads the first two numbers as x and y, each multiplied by scale, e.g. [10,
                    // 20] at scale 0.5 gives (5, 10). Any further values are skipped so none
                    // remain unread in the current container.
                    point = PointF(reader.nextDouble().toFloat() * scale, reader.nextDouble().toFloat() * scale)
                    while (reader.hasNext()) {
                        reader.skipValue()
                    }
                }
                return point
            }
        }
    }

    fun fetchLanguage(result: UnaryFunction, isoCode: String?) {
        val value: Any? = isoCode
        // A null, empty or blank code returns at once: result gets the code itself, or "N/A" when
        // it is null.
        if (isoCode == null || isoCode.length == 0 || value is Map<*, *> && value.isEmpty() || value is List<*> && value.isEmpty() || StringUtils2.isBlank(isoCode)) {
            result.invoke(isoCode ?: "N/A")
            return
        }
        var callback: LanguageResultCallback? = LanguageResultCallback(result, isoCode, 2)
        var refreshFlag = 1
        // Both masks are constants: 3 and 1 equals 1, so refreshFlag is always 0. On the next
        // check, 3 and 4 equals 0, so the callback is always kept.
        if ((3 and 1) != 0) {
            refreshFlag = 0
        }
        if ((3 and 4) != 0) {
            callback = null
        }
        val storedResult = FetchStorage().getString("iso_language_storage_zh-CN")
        // A non-empty stored JSON string is parsed and handed to the callback directly. Otherwise
        // the zh-CN language data is loaded on a background scope, and the callback receives it
        // from there.
        if (storedResult != null && storedResult != "" && refreshFlag == 0) {
            callback?.invoke(JsonUtils.fromJson(ISOLanguageModel::class.java, storedResult))
        } else {
            CoroutineLauncher.launch(CoroutineScopes.scopeOf(DispatcherSet.background), null, IsoLanguageLoader("zh-CN", callback, null, 8), 3)
        }
    }

    /**
     * Copies maxElevation and the card's compat-padding and corner-overlap flags into the
     * drawable. Bounds are recomputed and the drawable redrawn only when at least one of them
     * differs.
     */
    fun updateCardPadding(holder: SwitchableHolder, maxElevation: Float) {
        val background = holder.background as RoundedCardDrawable
        val cardView = holder.cardView as CardView
        val useCompatPadding = cardView.useCompatPadding
        val preventCornerOverlap = cardView.preventCornerOverlap
        if (maxElevation != background.padding || background.compatPadding != useCompatPadding || background.cornerOverlapPrevented != preventCornerOverlap) {
            background.padding = maxElevation
            background.compatPadding = useCompatPadding
            background.cornerOverlapPrevented = preventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }
        // Without compat padding, no shadow padding is applied at all.
        if (!cardView.useCompatPadding) {
            holder.setShadowPadding(0, 0, 0, 0)
            return
        }
        val shadowBackground = holder.background as RoundedCardDrawable
        val padding = shadowBackground.padding
        val radius = shadowBackground.radius
        // Both paddings are rounded up to whole pixels, e.g. 3.2 becomes 4. They are then applied
        // symmetrically: horizontal on left and right, vertical on top and bottom.
        val horizontal = Math.ceil(CardPaddingMath.horizontalPadding(padding, radius, cardView.preventCornerOverlap).toDouble()).toInt()
        val vertical = Math.ceil(CardPaddingMath.verticalPadding(padding, radius, cardView.preventCornerOverlap).toDouble()).toInt()
        holder.setShadowPadding(horizontal, vertical, horizontal, vertical)
    }

    companion object {
        @JvmStatic
        fun logDebug(tag: String?, message: String) {
            LogRegistry.instance
            // Only the debug level passes the message on; the warning and verbose methods obtain
            // the builder but never hand it the tag or message.
            LogMessageBuilder.get().log(tag, message)
        }

        @JvmStatic
        fun logWarningInit(tag: String?, message: String) {
            LogRegistry.instance
            // nothing is written at this level
            LogMessageBuilder.get()
        }

        @JvmStatic
        fun logVerbose(tag: String?, message: String) {
            LogRegistry.instance
            // nothing is written at this level
            LogMessageBuilder.get()
        }
    }
}
