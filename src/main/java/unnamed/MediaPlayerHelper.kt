/*
 * Holds two groups of helpers: static utilities in the companion object, and instance methods that
 * behave according to the constructor's kind. The static utilities cover URL building, data-URL
 * and hex/base64 decoding, byte-string creation, a lazily built Pm singleton, network requests for
 * genres and GUID state, and deleting text around an editor cursor. Cache tuning flows one way:
 * initCacheSettings reads four config-store keys once and passes them to applyCacheSettings, which
 * replaces the shared cacheConfig and loggingEnabled. The instance methods mostly return fixed
 * values or do nothing, except v, which parses either a color or a scaled point.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Editable
import android.text.Selection
import android.util.Base64
import com.lorviro.base.entity.list.MediaGenresModel
import com.lorviro.base.utils.JsonUtils
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.access.AccessCodeActivity
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/**
 * The kind value only matters in v: 2 selects color parsing, and every other value selects point
 * parsing.
 */
class MediaPlayerHelper(val kind: Int) : Qc0, H30, yh, oM, tF, Ya, hc, eZ, sr {

    /**
     * The th argument is not read; every instance built this way gets kind 24 and so takes the
     * point branch of v.
     */
    constructor(th: Th) : this(24)

    companion object {

        // Starts with the same values applyCacheSettings produces when nothing parses: adaptive
        // true, 4 MiB, and Long.MAX_VALUE. It is replaced as a whole object rather than mutated,
        // so a reader of this volatile field always sees one consistent triple.
        @Volatile @JvmField var cacheConfig = PrefetchSettings(true, 4 * 1024 * 1024L, Long.MAX_VALUE)
        @JvmField val cacheDelegate = ConfigDelegate(2)

        // These are shared singletons keyed by kind. Only colorType (kind 2) reaches the color
        // branch of v; the others all parse a point.
        @JvmField val colorType = MediaPlayerHelper(2)
        @JvmField val pointType = MediaPlayerHelper(3)
        @JvmField val sizeType = MediaPlayerHelper(5)
        @JvmField val rectType = MediaPlayerHelper(5)
        @JvmField val pathType = MediaPlayerHelper(6)
        @JvmField val vectorType = MediaPlayerHelper(8)
        @JvmField val gradientType = MediaPlayerHelper(9)
        @JvmField val textType = MediaPlayerHelper(10)

        @Volatile @JvmField var loggingEnabled = false
        // Set by initCacheSettings before any reading happens, so the config store is queried at
        // most once per process, even when the first attempt yields only nulls.
        @JvmField var initialized = false

        @JvmStatic
        fun buildUrl(
            port: String = "",
            apiSufix: String = "",
            url: String = (AppConfigHolder.instance.hostProvider as qy).invoke() as String
        ): String {
            val buffer = StringBuilder()
            buffer.append("https://")
            if (port.isNotEmpty()) {
                buffer.append(port).append(".")
            }
            buffer.append(url)
            if (apiSufix.isNotEmpty()) {
                // A "/" goes between host and suffix unless N50.U1 accepts the suffix with "/" and
                // false.
                if (!apiSufix.startsWith("/", false)) {
                    buffer.append("/")
                }
                buffer.append(apiSufix)
            }
            return buffer.toString()
        }

        @JvmStatic
        fun dataUrlToStream(url: String): ByteArrayInputStream {
            if (!url.startsWith("data:image")) {
                throw IllegalArgumentException("Not a valid image data URL.")
            }
            // Only the text before the first comma is checked for ";base64". Everything after that
            // comma is the payload.
            val commaIndex = url.indexOf(',')
            if (commaIndex == -1) {
                throw IllegalArgumentException("Missing comma in data URL.")
            }
            val metadata = url.substring(0, commaIndex)
            if (!metadata.endsWith(";base64")) {
                throw IllegalArgumentException("Not a base64 image data URL.")
            }
            // Flag 0 is Base64.DEFAULT. A 52-character payload decodes to 39 bytes, and a
            // malformed payload makes decode throw IllegalArgumentException.
            val raw = Base64.decode(url.substring(commaIndex + 1), 0)
            return ByteArrayInputStream(raw)
        }

        @JvmStatic
        fun createCacheConfig(om: Om?): Pm? {
            // Builds the shared Pm once and stores it in Pm.F. Later calls return that instance
            // and ignore om. When nothing is built yet and om is null, the result is null.
            var current = Pm.F
            if (current == null) {
                val config = om ?: return null
                val source = Pm()
                val context = config.a
                source.k = config.a
                source.m = config.c
                source.n = config.d
                source.l = config.e
                source.o = config.f

                // When config.g is null, the path falls back to the app's external cache folder,
                // formed from the package name of config.a.
                source.p = config.g ?: String.format("/storage/emulated/0/Android/data/%s/cache", context.packageName)
                source.q = config.h
                source.r = config.i
                source.s = config.j
                source.t = config.k
                source.u = null
                source.v = config.l
                source.w = config.m
                source.x = config.n
                source.y = config.o
                source.z = config.p

                source.A = config.q
                source.B = config.r

                // Only a WeakReference to config.b is kept, so the singleton does not keep that
                // object reachable.
                source.E = WeakReference(config.b)

                current = source
                Pm.F = current
            }
            return current
        }

        @JvmStatic
        fun getThreadCount(): Int {
            // Throws ClassCastException if threadCount holds something other than a Number. A
            // value of 4.9 would become 4.
            return (ImageLayoutAdapter.threadCount.value as Number).toInt()
        }

        /**
         * Applies the fncache settings read from the config store. Values may arrive as numbers,
         * booleans or strings; sizes are given in MiB.
         */
        @JvmStatic
        fun applyCacheSettings(enabledValue: Any?, loggingValue: Any?, detailedValue: Any?, maxSizeValue: Any?) {
            // Despite its name, this argument sets the byte size. A null or negative value, such
            // as -3, fails both branches and leaves maxSize at 4194304.
            val limitMb = AppUtils.toLongOrNull(enabledValue)
            var maxSize = 4 * 1024 * 1024L
            if (limitMb != null) {
                // Zero is kept as is; other non-negative values are clamped to 1..32 MiB
                if (limitMb == 0L) {
                    maxSize = 0L
                } else if (limitMb >= 0) {
                    maxSize = limitMb.coerceIn(1L, 32L) * 1048576
                }
            }

            // A Boolean is used as is. A String is false only when its N50.h2 form, lowercased,
            // equals "false". Null and numbers give true.
            val adaptive = when (detailedValue) {
                is Boolean -> detailedValue
                is String -> detailedValue.trim().toString().lowercase(Locale.ROOT) != "false"
                else -> true
            }

            val maxSizeLong = AppUtils.toLongOrNull(maxSizeValue)
            // The cap keeps the byte count from overflowing a Long
            val expiration = if (maxSizeLong != null && maxSizeLong >= 0) {
                // 8796093022207 is 2^43-1, and multiplying by 1048576 gives 2^63-2^20, just under
                // Long.MAX_VALUE. An input of 10 gives 10485760, and null or a negative value
                // gives Long.MAX_VALUE.
                minOf(maxSizeLong, 8796093022207L) * 1048576
            } else {
                Long.MAX_VALUE
            }

            cacheConfig = PrefetchSettings(adaptive, maxSize, expiration)
            // True for the Boolean true, or for a String that N50.t1 matches against "true". Every
            // other type gives false.
            loggingEnabled = loggingValue == true ||
                    (loggingValue is String && loggingValue.trim().toString().equals("true", true))
            FnCacheDiagnostics.reportEnabled = loggingEnabled
        }

        @JvmStatic
        fun loadGenres(forceNetwork: Boolean = false, callback: ((Any?) -> Any?)? = null) {
            // The key is always "genres_data_zh-CN". A non-empty cached value, when forceNetwork
            // is false, is parsed and handed to the callback synchronously, with no request made.
            val cache = MmkvPreferences().getString("genres_data_" + "zh-CN")
            if (!cache.isNullOrEmpty() && !forceNetwork) {
                callback?.invoke(JsonUtils.fromJson(MediaGenresModel::class.java, cache))
            } else {
                // The network path reports through FailCallback or SuccessCallback. A null
                // callback is passed through to them as is.
                AppNetwork.launchRequest(FnIdRequest("zh-CN", null, 13),
                    FailCallback(callback, 3),
                    SuccessCallback("zh-CN", callback, 1), false)
            }
        }

        @JvmStatic
        fun decodeHex(input: String): wc {
            // Odd lengths fail through require with IllegalArgumentException. For example, "abc"
            // throws, while a four-character string yields 2 bytes.
            require(input.length % 2 == 0) { "Unexpected hex string: $input" }
            val buffer = ByteArray(input.length / 2)
            for (i in buffer.indices) {
                val hi = c.a(input[i * 2])
                val lo = c.a(input[i * 2 + 1])
                // Each pair of characters fills one byte, the first character supplying the high
                // four bits.
                buffer[i] = ((hi shl 4) + lo).toByte()
            }
            return wc(buffer)
        }

        @JvmStatic
        fun decodeBase64(input: String): wc? {
            // Trailing padding and whitespace are ignored
            var cursor = input.length
            while (cursor > 0) {
                val c = input[cursor - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') break
                cursor--
            }

            // This is an upper bound. Whitespace inside the text counts toward cursor but produces
            // no bits, so the array may be longer than needed and is trimmed at the end.
            val byteLength = cursor * 6L / 8L
            val buffer = ByteArray(byteLength.toInt())

            var i = 0
            var charCount = 0
            var buffer24 = 0
            var out = 0

            while (i < cursor) {
                val char = input[i]
                val c = char.code
                // Both the standard and the URL-safe alphabet are accepted
                val bits = when (c) {
                    in 65..90 -> c - 65
                    in 97..122 -> c - 71
                    in 48..57 -> c + 4
                    43, 45 -> 62
                    47, 95 -> 63
                    // Whitespace inside the body is skipped without counting as a character. Any
                    // other character, including '=' before the trimmed tail, makes the whole
                    // result null.
                    10, 13, 32, 9 -> {
                        i++
                        continue
                    }
                    else -> return null
                }

                // Older bits slide above bit 23 and are never read again, because every emitted
                // byte takes bits 16..23 or lower. So the overflow of the Int does no harm.
                val shifted = (buffer24 shl 6) or bits
                charCount++

                if (charCount % 4 == 0) {
                    buffer[out++] = (shifted shr 16).toByte()
                    buffer[out++] = (shifted shr 8).toByte()
                    buffer[out++] = shifted.toByte()
                }
                buffer24 = shifted

                i++
            }

            // A remainder of 1 means a lone 6-bit character, which cannot form a byte, so the
            // input is rejected.
            when (charCount % 4) {
                0 -> {}
                2 -> {
                    // The 12 pending bits are moved to bits 12..23, and their top 8 bits become
                    // one byte.
                    buffer[out++] = (buffer24 shl 12 shr 16).toByte()
                }
                3 -> {
                    // The 18 pending bits are moved to bits 6..23, and their top 16 bits become
                    // two bytes.
                    buffer[out++] = (buffer24 shl 6 shr 16).toByte()
                    buffer[out++] = (buffer24 shl 6 shr 8).toByte()
                }
                else -> return null
            }

            // The array is copied only when whitespace made it larger than the decoded output.
            return wc(
                if (out == buffer.size) buffer
                else buffer.copyOf(out)
            )
        }

        @JvmStatic
        fun encodeUtf8(text: String): wc {
            // Encodes with the charset Ad.a and stores the source text in m alongside the bytes.
            val bytes = text.toByteArray(Ad.a)
            val byteString = wc(bytes)
            byteString.m = text
            return byteString
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openConnection2(url: String): ConnectionResponse {
            // Throws IOException when the connection fails. The connected HttpURLConnection is
            // handed to ConnectionResponse and is not disconnected here.
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            return ConnectionResponse(connection)
        }

        @JvmStatic
        fun bitrate(encoding: Int): Int {
            // This is a fixed lookup. Several codes share a value; for example, 6 and 18 both give
            // 768000. Any unlisted code throws IllegalArgumentException with no message.
            return when (encoding) {
                20 -> 63_750
                30 -> 2_250_000
                5 -> 80_000
                6 -> 768_000
                7 -> 192_000
                8 -> 2_250_000
                9 -> 40_000
                10 -> 100_000
                11 -> 16_000
                12 -> 7_000
                14 -> 3_062_500
                15 -> 8_000
                16 -> 256_000
                17 -> 336_000
                18 -> 768_000
                else -> throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun sendGuidStatusRequest(guid: String, forceNetwork: Boolean, callback: ((Any?) -> Any?)?) {
            // The request receives the inverse of forceNetwork. It differs from
            // sendGuidStatusUpdate only in the trailing numbers given to GuidStateRequest,
            // ResultHandler and GuidStateCallback.
            AppNetwork.launchRequest(GuidStateRequest(guid, !forceNetwork, null, 1),
                ResultHandler(7),
                GuidStateCallback(forceNetwork, guid, callback, 0), false)
        }

        @JvmStatic
        fun sendGuidStatusUpdate(guid: String, forceNetwork: Boolean, callback: ((Any?) -> Any?)?) {
            AppNetwork.launchRequest(GuidStateRequest(guid, !forceNetwork, null, 0),
                ResultHandler(8),
                GuidStateCallback(forceNetwork, guid, callback, 1), false)
        }

        @JvmStatic
        fun toByteString(bytes: ByteArray): wc {
            val length = bytes.size
            // Passes the full range 0 until size to Vi.u and OR.v.
            Vi.u(bytes.size.toLong(), 0L, length.toLong())
            return wc(OR.v(bytes, 0, length))
        }

        @JvmStatic
        fun launchAccessCode(context: BaseVMActivity, resultLauncher: c3, model: VideoServerModel, initialAccessCode: String?) {
            // The activity serves only as the Intent's context. A null initialAccessCode is still
            // put as the extra.
            val intent = Intent(context, AccessCodeActivity::class.java)
            intent.putExtra("SERVER", model)
            intent.putExtra("INITIAL_ACCESS_CODE", initialAccessCode)
            resultLauncher.a(intent)
        }

        /**
         * Deletes text around a collapsed selection. Any span of type [Kb0] touched by the range is
         * removed as a whole. In code-point mode a surrogate pair is never split; if it would be,
         * nothing is deleted.
         */
        @JvmStatic
        fun deleteSurroundingText(
            inputConnection: Lo,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // Negative lengths, a null editable, or a selection that is not collapsed all return
            // false before anything is touched.
            if (editable == null || beforeLength < 0 || afterLength < 0) return false
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false

            var start: Int
            var end: Int
            if (inCodePoints) {
                // Walk backwards by code points
                var remainingBefore = maxOf(beforeLength, 0)
                start = selectionStart
                // Set after stepping over a low surrogate. The next character must then be a high
                // surrogate, or the request is rejected.
                var waitingHighSurrogate = false
                if (start < 0 || editable.length < start || remainingBefore < 0) {
                    start = -1
                } else {
                    while (remainingBefore != 0) {
                        start--
                        if (start < 0) {
                            // Reaching the start of the text mid-pair rejects the request.
                            // Otherwise the walk stops at 0 with fewer code points taken. Example:
                            // "ab" followed by a pair, cursor 4, beforeLength 1 → index 3 is low,
                            // index 2 is high, so start is 2.
                            start = if (waitingHighSurrogate) -1 else 0
                            break
                        }
                        val ch = editable[start]
                        if (waitingHighSurrogate) {
                            if (!Character.isHighSurrogate(ch)) {
                                start = -1
                                break
                            }
                            waitingHighSurrogate = false
                            remainingBefore--
                        } else if (!Character.isSurrogate(ch)) {
                            remainingBefore--
                        } else if (Character.isHighSurrogate(ch)) {
                            start = -1
                            break
                        } else {
                            // A low surrogate met first in the backward walk begins a pair. A lone
                            // high surrogate met first is rejected just above.
                            waitingHighSurrogate = true
                        }
                    }
                }

                // Walk forwards by code points
                var remainingAfter = maxOf(afterLength, 0)
                end = selectionEnd
                val length = editable.length
                var waitingLowSurrogate = false
                if (end < 0 || length < end || remainingAfter < 0) {
                    end = -1
                } else {
                    while (remainingAfter != 0) {
                        if (end >= length) {
                            // Running past the end mid-pair rejects the request. Otherwise end is
                            // clamped to the text length.
                            end = if (waitingLowSurrogate) -1 else length
                            break
                        }
                        val ch = editable[end]
                        if (waitingLowSurrogate) {
                            if (!Character.isLowSurrogate(ch)) {
                                end = -1
                                break
                            }
                            waitingLowSurrogate = false
                            remainingAfter--
                            end++
                        } else if (!Character.isSurrogate(ch)) {
                            remainingAfter--
                            end++
                        } else if (Character.isLowSurrogate(ch)) {
                            end = -1
                            break
                        } else {
                            waitingLowSurrogate = true
                            end++
                        }
                    }
                }

                // Either walk hitting a broken surrogate pair aborts the whole deletion.
                if (start == -1 || end == -1) return false
            } else {
                // Char mode clamps to the text bounds. For example, cursor 2 with beforeLength 5
                // gives start 0.
                start = maxOf(selectionStart - beforeLength, 0)
                end = minOf(selectionEnd + afterLength, editable.length)
            }

            // Deletion happens only when at least one Kb0 span meets the range. Otherwise nothing
            // changes and the method returns false.
            val spans = editable.getSpans(start, end, Kb0::class.java)
            if (spans != null && spans.isNotEmpty()) {
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    // Each touched span widens the range to cover the whole span, so no span is
                    // ever left partly deleted.
                    start = minOf(spanStart, start)
                    end = maxOf(spanEnd, end)
                }
                val deleteStart = maxOf(start, 0)
                val deleteEnd = minOf(end, editable.length)
                // Wrapping the delete in a batch edit makes it one grouped change on the
                // connection.
                inputConnection.beginBatchEdit()
                editable.delete(deleteStart, deleteEnd)
                inputConnection.endBatchEdit()
                return true
            }
            return false
        }
    }

    /**
     * This is a type check against hJ.
     */
    fun isSpecialType(): Boolean = this is hJ

    override fun C(menu: WL): Boolean = false

    override fun b(): Boolean = true

    override fun c(menu: WL, closeAll: Boolean) {}

    override fun d(listener: wF) {}

    /**
     * Allocates a new bitmap on every call, the same as p. Nothing is reused.
     */
    override fun f(w: Int, h: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(w, h, config)
    }

    /**
     * Only length is used. The path gets d(length, 0.0f), and center and interpolation are not
     * read.
     */
    fun setPosition(length: Float, center: Float, interpolation: Float, path: r20) {
        path.d(length, 0.0f)
    }

    /**
     * Matches q, which wraps raw bytes in a ByteArrayInputStream.
     */
    override fun getDataClass(): Class<*> = InputStream::class.java

    /**
     * Recycles immediately rather than pooling, so a bitmap passed here must not be used
     * afterward.
     */
    override fun h(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * The listener's onStart fires synchronously at registration.
     */
    override fun i(listener: wF) {
        listener.onStart()
    }

    override fun j() {}

    override fun k(position: Long): Int {
        return 0
    }

    override fun l(holder: Nm0, buffer: fj, flags: Int): Int {
        buffer.b = 4
        return -4
    }

    @Synchronized
    fun initCacheSettings() {
        // The flag lives in the companion object, so the guard applies across all instances, not
        // just this one.
        if (initialized) return
        initialized = true

        // Register the cache delegate with the config store once
        val store = AppState2.getConfigStore()
        // Registers cacheDelegate under the store's lock, so concurrent registrations cannot
        // corrupt the delegates map.
        val lock = store.lock
        lock.lock()
        val delegates = store.delegates
        if (!delegates.containsKey(cacheDelegate)) {
            delegates[cacheDelegate] = true
        }
        lock.unlock()

        // Each key is read inside runCatching. A failing store or a missing key becomes null,
        // which applyCacheSettings turns into its default.
        val prefetchRate = runCatching {
            AppState2.getConfigStore().configValues["media_player_fncache_prefetch_rate_mib_per_second"]
        }.getOrNull()

        val diagnosticsEnabled = runCatching {
            AppState2.getConfigStore().configValues["media_player_fncache_diagnostics_report_enabled"]
        }.getOrNull()

        val adaptiveEnabled = runCatching {
            AppState2.getConfigStore().configValues["media_player_fncache_adaptive_prefetch_enabled"]
        }.getOrNull()

        val prefetchForward = runCatching {
            AppState2.getConfigStore().configValues["media_player_fncache_prefetch_forward_mib"]
        }.getOrNull()

        // Arguments map by position: prefetch rate to the byte size, diagnostics to logging,
        // adaptive to adaptive, and forward MiB to the expiration limit.
        applyCacheSettings(prefetchRate, diagnosticsEnabled, adaptiveEnabled, prefetchForward)
    }

    override fun n(value: Any?) {}

    override fun p(w: Int, h: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(w, h, config)
    }

    override fun q(bytes: ByteArray): Any {
        return ByteArrayInputStream(bytes)
    }

    override fun r(level: Int) {}

    override fun t() {}

    override fun v(e: sE, f: Float): Any? {
        return when (kind) {
            2 -> {
                val isArray = e.H() == 1
                if (isArray) e.c()
                val r = e.A()
                val g = e.A()
                val b = e.A()
                // Alpha is read only when e.H() reports 7 and otherwise defaults to 1.0. The c and
                // g calls run only when H first returned 1.
                val a = if (e.H() == 7) e.A() else 1.0
                if (isArray) e.g()
                // Components in 0..1 are scaled to 0..255; alpha only if it is in 0..1 as well
                val isNormalized = r <= 1.0 && g <= 1.0 && b <= 1.0
                val scale = if (isNormalized) 255.0 else 1.0
                val alphaScale = if (isNormalized && a <= 1.0) 255.0 else 1.0
                // Example: r=1, g=0.5, b=0 with no alpha → normalized, so argb(255, 255, 127, 0).
                // If r were 200, the scale would be 1 and alpha 1.0 would stay 1.
                Color.argb((a * alphaScale).toInt(), (r * scale).toInt(), (g * scale).toInt(), (b * scale).toInt())
            }
            else -> {
                val isArray = e.H() == 1
                if (isArray) e.c()
                val x = e.A().toFloat()
                val y = e.A().toFloat()
                // Values beyond the first two are read and discarded, so the reader ends past the
                // whole value.
                while (e.s()) e.V()
                if (isArray) e.g()
                // The coordinates are percentages of f. Example: x=50, y=100, f=2 → lZ(1.0, 2.0).
                lZ((x / 100.0f) * f, (y / 100.0f) * f)
            }
        }
    }
}
