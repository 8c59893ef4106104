/*
 * Provides static helpers for reporting, media and UI code: buffer number parsing and writing,
 * drawable layering and tinting, system property and emulator probing, rollout bucketing, retry
 * classification, stack blur, intents and coroutine timeouts. All of them live in the companion
 * object as @JvmStatic members, so Java callers need no instance. Shared mutable state is the
 * ReportContext singleton, the emulator rule arrays with their evidence and score accumulators,
 * and the looper caches held by LooperWatcher. parseEmulatorConfig must run before
 * collectEmulatorEvidence for its rules to apply, and a reveal target needs a RevealInfo before
 * createRevealAnimator.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewAnimationUtils
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.bean.VideoServerModel
import java.io.BufferedReader
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.InterruptedIOException
import java.lang.reflect.InvocationTargetException
import java.math.BigDecimal
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.Properties
import java.util.regex.Pattern
import javax.net.ssl.SSLException
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.abs

/**
 * Subclasses supply applyOffset; the companion helpers and state below do not depend on any
 * subclass.
 */
public abstract class ReportUtils {

    /**
     * Implementations move the given OffsetTarget by dx and dy.
     */
    public abstract fun applyOffset(target: OffsetTarget, dx: Float, dy: Float)

    public companion object {
        /** The per-title player settings record store. */
        @JvmStatic
        public fun getSingleton(): PlaySettingsStore = PlaySettingsStore.instance

        /**
         * 全局共用context
         */
        @JvmField
        var instance: ReportContext? = null

        /**
         * 单例模式
         *
         * @return ReportContext
         */
        @JvmStatic
        public fun getInstance(): ReportContext {
            // The unlocked null check skips the lock on later calls. The second check inside the
            // lock stops two threads that both saw null from each building a ReportContext.
            // Assigning null to instance from outside makes the next call build a new one.
            if (instance == null) {
                synchronized(ReportUtils::class.java) {
                    if (instance == null) {
                        val context = ReportContext()
                        // The config is attached before the context is stored in instance, so the
                        // stored context already carries the provider's config.
                        context.config = ReportConfigProvider.instance.provide()
                        instance = context
                    }
                }
            }
            return instance!!
        }

        // Resolves AppService.lazyInstance through LazyValue.getValue. A ClassCastException
        // follows if lazyInstance is not a LazyValue or its value is not an AppService.
        @JvmStatic
        public fun getAppService(): AppService =
            (AppService.lazyInstance as LazyValue).getValue() as AppService

        // Because this flag is declared false, logByLevel and logThrowable return false without
        // logging anything.
        @JvmField
        val debugEnabled: Boolean = false

        @JvmField
        var logTag: String = "CrashReport"

        @JvmField
        var infoLogTag: String = "CrashReportInfo"

        /**
         * 打印日志
         *
         * @param level   日志等级
         * @param message 原始信息
         * @param args    需要格式化的参数
         * @return 是否打印日志
         */
        @JvmStatic
        fun logByLevel(
            level: Int,
            message: String?,
            vararg args: Any?
        ): Boolean {
            // Levels 0, 1, 2 and 3 map to info, debug, warn and error under logTag, and 5 maps to
            // info under infoLogTag. Any other level, such as 4, logs nothing and returns false.
            if (debugEnabled) {
                val formattedMsg =
                    message?.let {
                        // Formatting runs only when args are given, so a message that contains a
                        // percent sign but has no args is logged verbatim instead of failing in
                        // String.format. A null message logs as the text "null".
                        if (args.isNotEmpty()) {
                            String.format(Locale.US, message, *args)
                        } else {
                            message
                        }
                    } ?: "null"
                when (level) {
                    0 -> Log.i(logTag, formattedMsg)
                    1 -> Log.d(logTag, formattedMsg)
                    2 -> Log.w(logTag, formattedMsg)
                    3 -> Log.e(logTag, formattedMsg)
                    5 -> Log.i(infoLogTag, formattedMsg)
                    else -> return false
                }
                return true
            }
            return false
        }

        /**
         * 对path设置阴影。
         * 非convex的path在低版本上不设置。
         *
         * @param outline
         * @param path
         */
        @JvmStatic
        public fun setOutlineFromPath(
            outline: Outline,
            path: Path
        ) {
            // On API 30 and up any path is handed over. On API 29 the set is attempted, and an
            // IllegalArgumentException for a path the platform rejects is swallowed, so the
            // outline keeps its previous shape.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                OutlinePathApi30.setPath(outline, path)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    OutlinePathApi21.setPath(outline, path)
                } catch (e: IllegalArgumentException) {
                }
            } else {
                if (path.isConvex) {
                    OutlinePathApi21.setPath(outline, path)
                }
            }
        }

        // The && short-circuits, so the stack trace string from CoroutineHelper is built only when
        // debugging is enabled.
        @JvmStatic
        fun logThrowable(
            level: Int,
            throwable: Throwable
        ): Boolean = debugEnabled && logByLevel(level, CoroutineHelper.stackTraceString(throwable))

        /**
         * @param drawable
         * @param iconTintRes
         */
        @JvmStatic
        public fun applyTintColor(
            drawable: Drawable,
            iconTintRes: Int
        ) {
            // Zero means no tint, and the filter or tint list is cleared. Since zero is the check,
            // a fully transparent color value cannot be applied as a tint. The value goes straight
            // to setColorFilter and setTint, which both take a color int, so callers must pass a
            // resolved color.
            val skipIconTint = iconTintRes == 0
            // Exactly API 21 uses a SRC_IN color filter; every other level goes through the
            // DrawableTintHelper tint calls.
            if (android.os.Build.VERSION.SDK_INT ==
                android.os.Build.VERSION_CODES.LOLLIPOP
            ) {
                if (!skipIconTint) {
                    drawable.setColorFilter(
                        iconTintRes,
                        PorterDuff.Mode.SRC_IN
                    )
                } else {
                    drawable.setColorFilter(
                        null
                    )
                }
            } else {
                if (!skipIconTint) {
                    DrawableTintHelper.setTint(drawable, iconTintRes)
                } else {
                    DrawableTintHelper.setTintList(drawable, null)
                }
            }
        }

        @JvmStatic
        public fun layerDrawables(
            backgroundDrawable: Drawable?,
            foregroundDrawable: Drawable?,
            width: Int,
            height: Int
        ): Drawable? {
            // A missing layer returns the other one unchanged, so two nulls yield null.
            if (backgroundDrawable == null) {
                return foregroundDrawable
            }
            if (foregroundDrawable == null) {
                return backgroundDrawable
            }
            // A width or height of -1 means the size was not given. Only when both are given does
            // the pre-M branch wrap the foreground in FixedSizeDrawable.
            val forceUpdateSize = width != -1 && height != -1
            var updatedWidth = width
            var updatedHeight = height
            // A missing dimension falls back to the foreground's intrinsic size and then to the
            // background's. Intrinsic sizes can themselves be -1.
            if (updatedWidth == -1) {
                // Prefer maximum size of fgDrawable
                updatedWidth = foregroundDrawable.intrinsicWidth
                if (updatedWidth == -1) {
                    updatedWidth = backgroundDrawable.intrinsicWidth
                }
            }
            if (updatedHeight == -1) {
                updatedHeight = foregroundDrawable.intrinsicHeight
                if (updatedHeight == -1) {
                    updatedHeight = backgroundDrawable.intrinsicHeight
                }
            }
            // Worked example: background 100x100, foreground intrinsic 200x100, width and height
            // -1. The size becomes 200x100, which exceeds the background, so aspectRatio is 2.0.
            // Since 2.0 is at least the background's 1.0, width is clamped to 100 and height
            // becomes 100 / 2.0 = 50.
            if (updatedWidth > backgroundDrawable.intrinsicWidth ||
                updatedHeight > backgroundDrawable.intrinsicHeight
            ) {
                // If the size we set is larger than bounds draw keeping aspect ratio
                val aspectRatio = updatedWidth.toFloat() / updatedHeight.toFloat()
                // A request wider than the background is fitted to its width and a taller one to
                // its height. The result therefore fits inside the background while keeping the
                // requested ratio.
                if (aspectRatio >=
                    backgroundDrawable.intrinsicWidth.toFloat() /
                    backgroundDrawable.intrinsicHeight
                ) {
                    updatedWidth =
                        backgroundDrawable.intrinsicWidth
                    updatedHeight = (updatedWidth / aspectRatio).toInt()
                } else {
                    updatedHeight =
                        backgroundDrawable.intrinsicHeight
                    updatedWidth = (updatedHeight * aspectRatio).toInt()
                }
            }

            // From API 23 LayerDrawableHelper sizes the layers and centres them, so no inset
            // arithmetic is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val backgroundLayer =
                    LayerDrawable(
                        arrayOf<Drawable?>(
                            backgroundDrawable,
                            foregroundDrawable
                        )
                    )
                LayerDrawableHelper.setLayerSize(
                    backgroundLayer,
                    updatedWidth,
                    updatedHeight
                )
                LayerDrawableHelper.centerLayers(
                    backgroundLayer
                )
                return backgroundLayer
            } else {
                // Update size of foreground for older devices
                val sizedForeground: Drawable =
                    if (forceUpdateSize) {
                        FixedSizeDrawable(foregroundDrawable, updatedWidth, updatedHeight)
                    } else {
                        foregroundDrawable
                    }
                val backgroundLayer =
                    LayerDrawable(
                        arrayOf<Drawable?>(
                            backgroundDrawable,
                            sizedForeground
                        )
                    )
                // Older devices centre the foreground with insets instead. Continuing the example,
                // dx = (100 - 100) / 2 = 0 and dy = (100 - 50) / 2 = 25. A negative difference is
                // clamped to 0.
                val dx = Math.max((backgroundDrawable.intrinsicWidth - updatedWidth) / 2, 0)
                val dy = Math.max((backgroundDrawable.intrinsicHeight - updatedHeight) / 2, 0)
                backgroundLayer.setLayerInset(1, dx, dy, dx, dy)
                return backgroundLayer
            }
        }

        @JvmStatic
        public fun parseLongFromBuffer(buffer: ReadableBuffer): Long {
            // Scans bytes with peek from readIndex up to writeIndex, and the shown code never
            // changes readIndex. A buffer that is not a ByteArrayBuffer fails with
            // ClassCastException.
            val byteBuffer = buffer as ByteArrayBuffer
            var result = 0L
            var index = byteBuffer.readIndex
            var negative = false
            var parsedDigit = false

            // Leading space and control bytes are skipped, and a minus sign counts only before the
            // first digit. Parsing stops at the first byte after the digits that is whitespace or
            // not a digit. Example: " -42x" skips the space, sets negative, accumulates 4 and then
            // 42, stops at 'x' and returns -42.
            loop@ while (index < byteBuffer.writeIndex) {
                val c = buffer.peek(index).toInt()
                when {
                    c <= 32 -> { // 过滤空白字符
                        if (parsedDigit) break@loop
                    }

                    // 处理数字字符（ASCII '0' ~ '9'）
                    c in 48..57 -> { // 48='0', 57='9'
                        parsedDigit = true
                        result = result * 10 + (c - 48)
                    }

                    // 处理负号
                    c == 45 && !parsedDigit -> { // 45='-'
                        negative = true
                    }

                    else -> break@loop
                }
                index++
            }

            // Input with no digits at all, including an empty range or a lone "-", throws
            // NumberFormatException carrying the buffer's text.
            if (!parsedDigit) {
                throw NumberFormatException(buffer.toString())
            }

            return if (negative) -result else result
        }

        @JvmStatic
        public fun parseIntFromBuffer(buffer: ReadableBuffer): Int {
            // Same scan as parseLongFromBuffer but accumulates into an Int; "7 8" stops at the
            // space after 7 and returns 7.
            val byteBuffer = buffer as ByteArrayBuffer
            var result = 0
            var index = byteBuffer.readIndex
            var negative = false
            var parsedDigit = false

            loop@ while (index < byteBuffer.writeIndex) {
                val c = buffer.peek(index).toInt()
                when {
                    c <= 32 -> {
                        // 跳过空格/控制字符
                        if (parsedDigit) break@loop
                    }

                    // 数字解析
                    c in 48..57 -> {
                        parsedDigit = true
                        result = result * 10 + (c - 48)
                    }

                    // 符号处理
                    c == 45 && !parsedDigit -> { // 负号
                        negative = true
                    }

                    else -> break@loop // 遇到非法字符
                }
                index++
            }

            if (!parsedDigit) {
                throw NumberFormatException(buffer.toString())
            }
            if (negative) {
                return -result
            }

            return result
        }

        // Descending powers of 16, from 16^7 down to 16^0, one for each base-16 position of a
        // 32-bit value. writeInt divides by them in order.
        @JvmField
        val intPowersOfTen: IntArray =
            intArrayOf(           // 支持到32位带符号整型
                0x10_00_00_00, // 268,435,456
                0x01_00_00_00, //  16,777,216
                0x00_10_00_00, //   1,048,576
                0x00_01_00_00, //      65,536
                0x00_00_10_00, //       4,096
                0x00_00_01_00, //         256
                0x00_00_00_10, //          16
                0x00_00_00_01 //           1
            )

        // Descending powers of ten from 10^18 down to 1, enough positions for every digit of
        // Long.MAX_VALUE. writeLong divides by them in order.
        @JvmField
        val longPowersOfTen: LongArray =
            longArrayOf(          // 支持到64位带符号长整型
                1_000_000_000_000_000_000L, // 1e18
                100_000_000_000_000_000L, // 1e17
                10_000_000_000_000_000L, // 1e16
                1_000_000_000_000_000L, // 1e15
                100_000_000_000_000L, // 1e14
                10_000_000_000_000L, // 1e13
                1_000_000_000_000L, // 1e12
                100_000_000_000L, // 1e11
                10_000_000_000L, // 1e10
                1_000_000_000L, // 1e9
                100_000_000L, // 1e8
                10_000_000L, // 1e7
                1_000_000L, // 1e6
                100_000L, // 1e5
                10_000L, // 1e4
                1_000L, // 1e3
                100L, // 1e2
                10L, // 1e1
                1L
            )

        // Digit table indexed by digit value: writeLong reads entries 0 to 9 and writeInt reads
        // entries 0 to 15.
        @JvmField
        val hexDigits: ByteArray =
            byteArrayOf(
                0x30,
                0x31,
                0x32,
                0x33,
                0x34,
                0x35,
                0x36,
                0x37,
                0x38,
                0x39,
                0x41,
                0x42,
                0x43,
                0x44,
                0x45,
                0x46
            )

        // Retry waits in milliseconds, indexed by attempt minus one. classifyFailure clamps the
        // index to 0..5, so attempts after the sixth reuse the last entry.
        @JvmField
        val retryDelays: LongArray = longArrayOf(0L, 1000L, 3000L, 7000L, 15000L, 30000L)

        @JvmStatic
        public fun writeInt(
            value: Int,
            buffer: ReadableBuffer
        ) {
            // Appends the value in base 16, one byte per digit. Other ReadableBuffer types fail
            // with ClassCastException.
            var value = value
            val tb = buffer as ByteArrayBuffer
            if (value < 0) {
                tb.put('-'.code.toByte()) // 处理负号
                // Int.MIN_VALUE cannot be negated within an Int, so its digits are appended
                // directly after the sign and the method returns.
                if (value == Int.MIN_VALUE) { // 特殊处理最小值
                    tb.put('8'.code.toByte())
                    tb.put('0'.code.toByte())
                    tb.put('0'.code.toByte())
                    tb.put('0'.code.toByte())
                    tb.put('0'.code.toByte())
                    tb.put('0'.code.toByte())
                    tb.put('0'.code.toByte())
                    tb.put('0'.code.toByte())
                    return
                }
                value = -value // 转为正数处理
            }

            // 单字节快速路径
            if (value < 16) {
                tb.put(hexDigits[value])
                return
            }

            var wroteDigit = false
            for (i in 0..<intPowersOfTen.size) {
                val power = intPowersOfTen[i]
                // Before the first digit, a position whose power exceeds the value writes nothing.
                // After it, such a position writes a zero to keep the later digits in place.
                if (value < power) {
                    if (wroteDigit) {
                        tb.put('0'.code.toByte()) // 补零
                    }
                } else {
                    wroteDigit = true
                    val quotient = (value / power) // 计算当前位
                    tb.put(hexDigits[quotient])
                    value -= (quotient * intPowersOfTen[i])
                }
            }
        }

        @JvmStatic
        public fun writeLong(
            buffer: ReadableBuffer,
            value: Long
        ) {
            // Appends the value in decimal. Long.MIN_VALUE has no positive Long counterpart, so
            // its leading digit is written here and the loop writes the remaining 18 digits from
            // the stored remainder.
            var value = value
            val tb = buffer as ByteArrayBuffer
            if (value < 0) {
                tb.put('-'.code.toByte()) // 处理负号
                if (value == Long.MIN_VALUE) { // 特殊处理最小值
                    tb.put('9'.code.toByte())
                    value = 223372036854775808L // 避免溢出错误
                } else {
                    value = -value // 安全转换为正数
                }
            }

            // 单字节快速路径
            if (value < 10) {
                tb.put(hexDigits[value.toInt()])
                return
            }

            var wroteDigit = false
            for (i in 0..<longPowersOfTen.size) {
                val power = longPowersOfTen[i]
                if (value < power) {
                    if (wroteDigit) {
                        tb.put('0'.code.toByte()) // 补零
                    }
                } else {
                    wroteDigit = true
                    val quotient = (value / power) // 计算整数位
                    tb.put(hexDigits[quotient.toInt()])
                    value -= (quotient * longPowersOfTen[i])
                }
            }
        }

        @JvmStatic
        public fun stepRange(
            range: IntSpan,
            step: Int
        ): SteppedSpan {
            // Only the magnitude comes from step; the sign follows the direction of the given
            // range. A descending IntSpan from 10 to 1 with step 3 becomes SteppedSpan(10, 1, -3).
            // A zero or negative step throws IllegalArgumentException.
            if (step <= 0) {
                throw IllegalArgumentException("Step must be positive, was: " + step + ".")
            }
            return SteppedSpan(
                range.first,
                range.last,
                if (range.step > 0) step else -step
            )
        }

        @JvmStatic
        public fun clampNonNegative(
            value: Long
        ): Long {
            if (value < 0) {
                return 0
            }
            return value
        }

        @JvmStatic
        public fun clampFloat(
            value: Float,
            max: Float
        ): Float {
            // The lower bound is fixed at 0, so a negative max throws. A NaN value fails both
            // comparisons and is returned as NaN.
            val min = 0f

            if (min > max) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + "."
                )
            }
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        /**
         * 去除首尾空白字符
         */
        @JvmStatic
        public fun trimWhitespace(input: String?): String =
            input?.let {
                // Only space, tab, CR and LF are stripped from both ends; other whitespace stays.
                // Null becomes the empty string.
                ContextHelper.trimChars(
                    it,
                    ' ', '\t', '\r', '\n'
                )
            } ?: ""

        @JvmStatic
        public fun joinNonEmpty(
            parts: ArrayList<*>
        ): String {
            val nonEmptyParts = ArrayList<Any?>()
            // Every element is cast to String, so a null or non-String element throws. Empty
            // strings are dropped and the rest are joined with " · ", so ["A", "", "B"] gives "A ·
            // B".
            for (part in parts) {
                if ((part as String).length > 0) {
                    nonEmptyParts.add(part)
                }
            }
            return CollectionHelper.joinToText(nonEmptyParts, " \u00b7 ", null, null, null, 62)
        }

        @JvmStatic
        public fun checkMediaContentType(contentType: String?) {
            // Parameters after the first semicolon are cut off, and the rest is trimmed and
            // lowercased. "Application/JSON; charset=utf-8" therefore compares as
            // "application/json". A null content type becomes "" and passes.
            val media =
                contentType
                    ?.let { raw ->
                        ContextHelper
                            .substringBefore(
                                raw,
                                ';'
                            )
                    }?.let { first ->
                        ContextHelper.trimText(first).toString()
                    }?.lowercase(Locale.US)
                    ?: ""
            // JSON, HTML and XML types, plus any type ending in "+json" or "+xml", make the call
            // throw IllegalStateException. Everything else, including "" and video or audio types,
            // returns normally.
            val blocked =
                media == "application/json"
                        || media == "text/json"
                        || media == "text/html"
                        || media == "application/xml"
                        || media == "text/xml"
                        || ContextHelper.endsWith(media, "+json")
                        || ContextHelper.endsWith(media, "+xml")
            if (blocked) {
                throw IllegalStateException(
                    "Non-media response contentType=" + media
                )
            }
        }

        /**
         * 获取系统属性
         */
        @JvmStatic
        public fun getSystemProperty(key: String?): String? {
            // Lookup falls through three sources in order: the first line printed by getprop, then
            // the key in build.prop under the system root directory, then, below API 28,
            // SystemProperties.get through reflection. A later source is tried only when the
            // earlier one gave an empty value. An empty or null key returns "" with no lookup.
            if (TextUtils.isEmpty(key)) {
                return ""
            }
            var property: String? = ""
            var bufferedReader: BufferedReader? = null
            try {
                val process = Runtime.getRuntime().exec("getprop $key")
                bufferedReader =
                    BufferedReader(
                        InputStreamReader(process.getInputStream()),
                        1024
                    )
                // readLine yields null when getprop prints nothing. That null is normalized to ""
                // below, so the file fallback runs.
                property = bufferedReader.readLine()
            } catch (e: IOException) {
                e.printStackTrace()
                property = ""
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (property == null) {
                property = ""
            }

            if (TextUtils.isEmpty(property)) {
                try {
                    val properties = Properties()
                    val fileInputStream =
                        FileInputStream(
                            File(
                                Environment.getRootDirectory(),
                                "build.prop"
                            )
                        )
                    properties.load(fileInputStream)
                    // The default argument keeps a missing key as "" rather than null.
                    property = properties.getProperty(key, "")
                } catch (exception: FileNotFoundException) {
                    exception.printStackTrace()
                    property = ""
                } catch (e: IOException) {
                    e.printStackTrace()
                    property = ""
                }

                // From API 28 on the reflection step is skipped, so an unset property returns ""
                // there. When reflection runs, its result replaces property even if invoke threw,
                // which leaves "". A null from invoke makes the method return null.
                if (TextUtils.isEmpty(property) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    var reflectedProperty: String? = ""
                    try {
                        val clsPro = Class.forName("android.os.SystemProperties")
                        reflectedProperty =
                            clsPro
                                .getMethod(
                                    "get",
                                    String::class.java,
                                    String::class.java
                                ).invoke(clsPro, key, "") as String?
                    } catch (exception: ClassNotFoundException) {
                        exception.printStackTrace()
                    } catch (e: InvocationTargetException) {
                        e.printStackTrace()
                    } catch (exception: NoSuchMethodException) {
                        exception.printStackTrace()
                    } catch (illegalAccessException: IllegalAccessException) {
                        illegalAccessException.printStackTrace()
                    }
                    property = reflectedProperty
                }
            }
            return property
        }

        @JvmStatic
        public fun parseYear(dateStr: String): Int {
            // Blank input returns 0. A string that is a whole integer in 1900..2100 is returned as
            // is; other integers fall through to date parsing.
            if (!ContextHelper.isBlank(dateStr)) {
                // 尝试直接解析4位年份
                val number = ContextHelper.toIntOrNull(dateStr)
                if (number != null) {
                    val year = number.toInt()
                    if (year in 1900..2100) {
                        return year
                    }
                }

                // 尝试解析标准日期格式
                try {
                    // SimpleDateFormat.parse reads from the start of the text and ignores trailing
                    // characters, so a string with a time part after the day still yields its
                    // year. A ParseException from the full-date pattern triggers the year-month
                    // pattern, and a failure there returns 0.
                    val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateStr)
                    val calendar = Calendar.getInstance()
                    if (date != null) {
                        calendar.time = date
                        return calendar.get(Calendar.YEAR)
                    }
                } catch (e: Exception) {
                    try {
                        val date = SimpleDateFormat("yyyy-MM", Locale.getDefault()).parse(dateStr)
                        val calendar = Calendar.getInstance()
                        if (date != null) {
                            calendar.time = date
                            return calendar.get(Calendar.YEAR)
                        }
                    } catch (e2: Exception) {
                        return 0
                    }
                }
            }
            return 0
        }

        // Fragments searched for in the lowercased device model. parseEmulatorConfig can replace
        // this array. Entries must be lowercase to match, because only the model is lowercased.
        @JvmField
        var emulatorModels: Array<String> = arrayOf("mumu")

        // Each entry is a directory followed by comma-separated name fragments. A child of that
        // directory whose name contains a fragment counts as a hit.
        @JvmField
        var emulatorFiles: Array<String> =
            arrayOf(
                "/system/lib,vbox,ko",
                "/sys/bus,virtio",
                "/sys/class/misc,vbox"
            )

        // Evidence text and score accumulate across calls to collectEmulatorEvidence, and no
        // method here resets them. A second call therefore appends the same evidence again and
        // doubles the score.
        @JvmField
        val emulatorEvidence = StringBuilder()

        @JvmField
        var emulatorScore = 0

        // Lowercase keyword lists, one array per device maker, some holding more than one alias.
        @JvmField
        val huaweiBrands = arrayOf<String>("huawei")

        @JvmField
        val vivoBrands = arrayOf<String>("vivo")

        @JvmField
        val xiaomiBrands = arrayOf<String>("xiaomi")

        @JvmField
        val oppoBrands = arrayOf<String>("oppo")

        @JvmField
        val leecoBrands = arrayOf<String>("leeco", "letv")

        @JvmField
        val qikuBrands = arrayOf<String>("360", "qiku")

        @JvmField
        val zteBrands = arrayOf<String>("zte")

        @JvmField
        val oneplusBrands = arrayOf<String>("oneplus")

        @JvmField
        val nubiaBrands = arrayOf<String>("nubia")

        @JvmField
        val samsungBrands = arrayOf<String>("samsung")

        @JvmField
        val honorBrands = arrayOf<String>("honor")

        // System property keys that can be passed to getSystemProperty, where a non-empty result
        // means the property is set.
        @JvmField
        val oppoRomProps =
            arrayOf<String>(
                "ro.build.version.opporom",
                "ro.build.version.oplusrom.display"
            )

        @JvmField
        val magicRomProps =
            arrayOf<String>(
                "msc.config.magic.version",
                "ro.build.version.magic"
            )

        @JvmStatic
        public fun collectEmulatorEvidence(context: Context) {
            // Each emulatorModels fragment found in the model adds 10, an x86 CPU ABI adds 10, and
            // each file fragment matched in a child name adds 5. Example: a model containing one
            // fragment on an x86 ABI with one matching file scores 25.
            val model: String = AppInfoHelper.getInstance(context).getModel().lowercase(Locale.getDefault())

            for (item in emulatorModels) {
                if (model.contains(item)) {
                    emulatorEvidence.append("model: ").append(item).append(";")
                    emulatorScore += 10
                }
            }

            if (NativeCrashHandler
                    .getInstance()
                    .getProperties("ro.product.cpu.abi")
                    .contains("x86")
            ) {
                emulatorEvidence.append("cpu: x86;")
                emulatorScore += 10
            }

            for (filePath in emulatorFiles) {
                // "/sys/bus,virtio" splits into the directory "/sys/bus" and the single fragment
                // "virtio". Trailing empty parts left by a trailing comma are dropped.
                val filePaths =
                    filePath.split(",".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                val parentPath = filePaths[0]
                val file = File(parentPath)

                if (file.exists()) {
                    val absolutePath = file.absolutePath
                    val fileArray: Array<File?>? = file.listFiles()

                    logByLevel(0, "Check file path: " + absolutePath)

                    // listFiles gives null for non-directories and unreadable paths; that case and
                    // an empty directory are only logged.
                    if (!fileArray.isNullOrEmpty()) {
                        for (subFile in fileArray) {
                            val subFileName = subFile!!.name
                            for (num in 1 until filePaths.size) {
                                // Only the fragment is lowercased and the file name is compared as
                                // it is, so the name side is case-sensitive.
                                val matchFile = filePaths[num].lowercase(Locale.getDefault())
                                if (subFileName.contains(matchFile)) {
                                    emulatorEvidence.apply {
                                        append("file: ")
                                            .append(subFile.absolutePath)
                                            .append(
                                                ", "
                                            )
                                            .append(matchFile).append(";")
                                    }
                                    // One child that matches several fragments adds 5 for each of
                                    // them.
                                    emulatorScore += 5
                                }
                            }
                        }
                    } else {
                        logByLevel(1, "File list is zero or null in dir: " + absolutePath)
                    }
                } else {
                    logByLevel(1, "Failed to get path: " + parentPath)
                }
            }
        }

        @JvmStatic
        public fun containsAnyKeyword(
            str1: String,
            str2: String,
            vararg words: String
        ): Boolean {
            // Returns true as soon as either string contains any word. With no words the result is
            // false, and an empty word matches any string.
            for (word in words) {
                if (str1.contains(word) || str2.contains(word)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        public fun parseEmulatorConfig(
            modelRule: String?,
            fileRule: String?
        ) {
            logByLevel(0, "Start to parse emulator feature from config.")

            // Rules are split on '%', so "a%b" becomes ["a", "b"]. A file rule such as
            // "/dir,x,y%/other,z" keeps the comma format that collectEmulatorEvidence splits. A
            // null rule leaves the current array untouched.
            if (modelRule != null) {
                logByLevel(0, "Get emulator model feature from config, feature: " + modelRule)
                emulatorModels = modelRule.split("%".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            } else {
                logByLevel(1, "No emulator model feature in config.")
            }

            if (fileRule != null) {
                logByLevel(0, "Get emulator files feature from config, feature: " + fileRule)
                emulatorFiles = fileRule.split("%".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            } else {
                logByLevel(1, "No emulator files feature in config")
            }
        }

        // True for null, "", "und", "zz-unknow", and any value whose uppercase form starts with
        // "N/A", such as "n/a-x".
        @JvmStatic
        public fun isUndefinedLanguage(stringTrack: String?): Boolean =
            stringTrack == "und"
                    || stringTrack
                        ?.uppercase()
                        ?.let { ContextHelper.startsWith(it, "N/A", false) } == true
                    || stringTrack == "zz-unknow"
                    || stringTrack == ""
                    || stringTrack === null

        /**
         * 通过反射调用布局管理器的隐藏方法
         */
        @JvmStatic
        public fun invokeHiddenLayout(
            layoutManager: LinearLayoutManager,
            recyclerView: RecyclerView,
            position: Int,
            offset: Int
        ): Boolean =
            try {
                // The class and method are looked up by name, made accessible and invoked on
                // layoutManager with the view, position and offset. Any failure, such as a missing
                // method or a non-Boolean or null return, prints the stack trace and returns
                // false.
                val method =
                    androidx.recyclerview.widget.f::class.java
                        .getDeclaredMethod(
                            "b0",
                            RecyclerView::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                method.isAccessible = true
                method.invoke(layoutManager, recyclerView, position, offset) as Boolean
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }

        /**
         * 判断鸿蒙系统
         */
        @JvmStatic
        public fun isHuaweiHarmonyOs(): Boolean =
            if (RomUtils.isHuawei()) {
                // BuildEx is loaded reflectively only after the RomUtils brand check passes. Its
                // getOsBrand result is compared with the expected brand string, ignoring case. Any
                // reflection failure is printed and reported as false.
                runCatching {
                    val build = Class.forName("com.huawei.system.BuildEx")
                    val osBrand: Any? = build.getMethod("getOsBrand").invoke(build)
                    "Harmony".equals(
                        osBrand.toString(),
                        ignoreCase = true
                    )
                }.onFailure {
                    it.printStackTrace()
                }.getOrDefault(false)
            } else {
                false
            }

        /**
         * 判断MIUI系统
         */
        @JvmStatic
        public fun isMiuiRom(): Boolean =
            !TextUtils.isEmpty(
                getSystemProperty(
                    "ro.miui.ui.version.name"
                )
            )

        /**
         * 判断是否关闭了优化
         */
        @JvmStatic
        public fun isMiuiOptimizationOff(): Boolean {
            // Reads the first property through the hidden SystemProperties class. When it equals
            // "1", the default for the second, boolean property is false; otherwise it is true.
            // The method returns the second property's value parsed from text. Any of the caught
            // reflection exceptions makes it return true.
            try {
                val sysTemPropertyClass =
                    Class.forName(
                        "android.os.SystemProperties"
                    )
                val ctsProfValue: Any? =
                    sysTemPropertyClass
                        .getMethod(
                            "get",
                            String::class.java,
                            String::class.java
                        ).invoke(
                            sysTemPropertyClass,
                            "ro.miui.cts",
                            ""
                        )
                val ctsProfStatus = ctsProfValue.toString()
                val isOn = "1" == ctsProfStatus
                val optimization: Any? =
                    sysTemPropertyClass
                        .getMethod(
                            "getBoolean",
                            String::class.java,
                            Boolean::class.javaPrimitiveType
                        ).invoke(
                            sysTemPropertyClass,
                            "persist.sys.miui_optimization",
                            !isOn
                        )
                return java.lang.Boolean.parseBoolean(optimization.toString())
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            return true
        }

        // Collections.singleton gives an immutable one-element set; setOf uses it when it gets one
        // argument.
        @JvmStatic
        public fun singletonSet(element: Any?): Set<Any?> = Collections.singleton(element)

        @JvmStatic
        public suspend fun delay(timeMillis: Long) {
            // Non-positive delays return at once without suspending.
            if (timeMillis <= 0L) {
                return
            }
            // Wraps the intercepted caller in a cancellable continuation and returns its
            // getResult, which is COROUTINE_SUSPENDED while the wait is pending.
            return suspendCoroutineUninterceptedOrReturn { uCont ->
                @Suppress("UNCHECKED_CAST")
                val cont = PendingContinuation(1, getIntercepted(uCont as Continuation<Any?>))
                cont.initCancellability()
                // Long.MAX_VALUE schedules nothing, so nothing here ever resumes the continuation.
                // Other delays are scheduled through the dispatcher when it implements
                // DelaySupport, and through FallbackDelay.instance when it does not.
                if (timeMillis < Long.MAX_VALUE) {
                    val element = cont.resumeContext.get(ContinuationInterceptor)
                    val delaySupport = if (element is DelaySupport) element else null
                    (delaySupport ?: FallbackDelay.instance).scheduleResumeAfterDelay(timeMillis, cont)
                }
                cont.getResult()
            }
        }

        @JvmStatic
        public fun getWatcherForLooper(
            looper: Looper,
            create: Boolean
        ): LooperWatcher? {
            // watchers is read with no key, so the looper argument only seeds a newly created
            // watcher and its log line. A cached watcher is returned whatever looper is passed,
            // and with create false a missing watcher gives null.
            val watchers = LooperWatcher.watchers
            val cached = watchers.get() as LooperWatcher?
            if (cached == null && create) {
                val watcher = LooperWatcher(looper)
                watchers.set(watcher)
                ReportLogger.instance.i(
                    "RMonitor_looper_DispatchWatcher",
                    "create watcher of looper[$looper]"
                )
                return watcher
            }
            return cached
        }

        @JvmStatic
        public fun getHandlerForLooper(
            looper: Looper,
            create: Boolean
        ): Handler? {
            // Handlers are cached per looper, so repeated calls for the same looper share one
            // Handler. With create false a missing entry gives null.
            val handlers = LooperWatcher.handlers
            val handler = handlers.get(looper) as Handler?
            if (handler == null && create) {
                val newHandler = Handler(looper)
                handlers.put(looper, newHandler)
                ReportLogger.instance.i(
                    "RMonitor_looper_DispatchWatcher",
                    "create handler of looper[$looper]"
                )
                return newHandler
            }
            return handler
        }

        /**
         * 启动超时协程并执行代码块
         */
        @JvmStatic
        public fun setupTimeout(
            coroutine: TimeoutJob,
            block: Function2<Any?, Any?, Any?>
        ): Any? {
            // The timeout is armed before the block runs. The DisposeHandler registered for
            // completion disposes the timeout handle once the coroutine completes.
            val element = coroutine.uCont.context.get(ContinuationInterceptor)
            val delaySupport = if (element is DelaySupport) element else null
            val handle = (delaySupport ?: FallbackDelay.instance)
                .invokeOnTimeout(coroutine.timeMillis, coroutine, coroutine.context)
            coroutine.invokeOnCompletion(false, true, DisposeHandler(0, handle))
            var result: Any?
            try {
                // The block runs with the coroutine as both receiver and continuation. A thrown
                // exception is captured as a FailedResult instead of propagating at once.
                result = block.invoke(coroutine, coroutine)
            } catch (e: Throwable) {
                result = FailedResult(e, false)
            }
            var outcome: Any? = COROUTINE_SUSPENDED
            // A suspended block returns COROUTINE_SUSPENDED, and completion arrives later.
            // Otherwise makeCompletingOnce settles the result, and a PENDING_STATE answer also
            // keeps the caller suspended.
            if (result !== outcome) {
                val state = coroutine.makeCompletingOnce(result)
                if (state !== ResourceUtil.PENDING_STATE) {
                    // A failure that is not this coroutine's own TimeoutError is rethrown. For its
                    // own timeout, the block's own exception wins when there was one; otherwise
                    // the block's direct result is returned.
                    if (state is FailedResult) {
                        val cause = state.cause
                        if (cause !is TimeoutError || cause.coroutine !== coroutine) {
                            throw cause
                        }
                        if (result is FailedResult) {
                            throw result.cause
                        }
                    } else {
                        // A successful state is unboxed to the plain value the caller receives.
                        result = ResourceUtil.unboxState(state)
                    }
                    outcome = result
                }
            }
            return outcome
        }

        @JvmStatic
        public suspend fun withTimeoutOrNull(
            timeMillis: Long,
            block: Function2<Any?, Any?, Any?>
        ): Any? {
            // A non-positive timeout returns null without running the block.
            if (timeMillis <= 0L) {
                return null
            }
            var coroutine: TimeoutJob? = null
            try {
                return suspendCoroutineUninterceptedOrReturn { uCont ->
                    val timeoutJob = TimeoutJob(timeMillis, uCont)
                    coroutine = timeoutJob
                    setupTimeout(timeoutJob, block)
                }
            } catch (e: TimeoutError) {
                // Only the TimeoutError raised for this call's own TimeoutJob becomes null. One
                // from an outer timeout is rethrown, so the outer caller still sees it.
                if (e.coroutine !== coroutine) {
                    throw e
                }
                return null
            }
        }

        @JvmStatic
        public suspend fun withTimeoutFrame(
            timeMillis: Long,
            block: Function2<Any?, Any?, Any?>
        ): Any? {
            // Unlike withTimeoutOrNull, a non-positive timeout throws TimeoutError at once and the
            // block never runs.
            if (timeMillis <= 0L) throw TimeoutError("Timed out immediately", null)
            return suspendCoroutineUninterceptedOrReturn { uCont ->
                setupTimeout(TimeoutJob(timeMillis, uCont), block)
            }
        }

        @JvmStatic
        public fun getIntercepted(continuation: Continuation<Any?>): Continuation<Any?> {
            // A Continuation2 supplies its intercepted form when it has one. Any other
            // continuation, or a null interception, is returned as it is.
            val impl = continuation as? Continuation2
            if (impl != null) {
                val intercepted = impl.intercepted()
                if (intercepted != null) {
                    return intercepted
                }
            }
            return continuation
        }

        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        public fun computeRolloutDecision(
            percentage: Any?,
            serverGuid: String?,
            userGuid: String?,
            bypassRollout: Boolean
        ): RolloutDecision {
            // 解析放量比例（万分比）
            var basisPoints = 0
            // Only a String counts. It must be digits with an optional fraction or a bare
            // fraction, and lie within 0..1; anything else leaves 0 basis points. Example: "0.25"
            // gives 2500, "1" gives 10000 and ".5" gives 5000, while "1.5", "-0.1" and "25%" give
            // 0. toInt truncates finer fractions, so "0.00005" gives 0.
            if (percentage is String) {
                val trimmed = ContextHelper.trimText(percentage).toString()
                val pattern = Pattern.compile("(?:[0-9]+(?:\\.[0-9]+)?|\\.[0-9]+)")
                if (pattern.matcher(trimmed).matches()) {
                    try {
                        val decimal = BigDecimal(trimmed)
                        if (decimal >= BigDecimal.ZERO && decimal <= BigDecimal.ONE) {
                            basisPoints = decimal.movePointRight(4).toInt()
                        }
                    } catch (e: NumberFormatException) {
                        basisPoints = 0
                    }
                }
            }

            val normalizedServerGuid = trimWhitespace(serverGuid)
            val normalizedUserGuid = trimWhitespace(userGuid)

            var isEnabled = false
            // A bypassed rollout or a blank GUID leaves the feature disabled but still returns the
            // parsed basis points.
            if (!bypassRollout && normalizedServerGuid.length > 0 && normalizedUserGuid.length > 0) {
                val server = trimWhitespace(normalizedServerGuid)
                val user = trimWhitespace(normalizedUserGuid)
                val charset = CharsetConstants.PRIMARY
                val serverLen = server.toByteArray(charset).size
                val userLen = user.toByteArray(charset).size
                // Each GUID is preceded by its byte length, so server "ab" with user "c" hashes
                // differently from "a" with "bc".
                val material = "fncache_rollout_v1\n" + serverLen + ":" + server + "\n" + userLen + ":" + user
                val digest = MessageDigest.getInstance("SHA-256").digest(material.toByteArray(charset))
                // 取摘要前4字节作为分桶值
                var bucket = 0L
                // The first four digest bytes are read big-endian into a Long as an unsigned value
                // from 0 to 2^32 - 1. Masking with 0xFF stops negative bytes from sign-extending.
                for (index in 0..3) {
                    bucket = (bucket shl 8) or (digest[index].toLong() and 0xFFL)
                }
                // The bucket modulo 10000 lies in 0..9999. 2500 basis points enable roughly a
                // quarter of GUID pairs, 10000 enables all and 0 enables none, and a given pair
                // always lands in the same bucket.
                if ((bucket % 10000).toInt() < basisPoints) {
                    isEnabled = true
                }
            }

            return RolloutDecision(
                isEnabled,
                basisPoints
            )
        }

        @JvmStatic
        public fun requireThemeAttr(
            attrRes: Int,
            context: Context,
            methodName: String
        ): TypedValue {
            // Throws IllegalArgumentException naming the calling method and the attribute's
            // resource name when the theme cannot resolve attrRes.
            return resolveThemeAttr(context, attrRes) ?: throw IllegalArgumentException(
                String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. "
                            + "You can either set the attribute in your theme or update your theme to "
                            + "inherit from Theme.MaterialComponents (or a descendant).",
                    methodName,
                    context.resources.getResourceName(attrRes)
                )
            )
        }

        @JvmStatic
        public fun resolveThemeBoolean(
            context: Context,
            attrRes: Int,
            defaultValue: Boolean
        ): Boolean {
            val tv = resolveThemeAttr(context, attrRes)
            // A resolved value of any other type, such as an integer or string, falls back to
            // defaultValue.
            if (tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN) {
                return tv.data != 0
            }
            return defaultValue
        }

        // References are followed through the theme; null means the theme does not set the
        // attribute.
        @JvmStatic
        public fun resolveThemeAttr(
            context: Context,
            attrRes: Int
        ): TypedValue? = TypedValue()
            .takeIf { context.theme.resolveAttribute(attrRes, it, true) }

        /**
         * 缩小到1/4后进行栈模糊
         */
        @JvmStatic
        public fun fastBlur(
            bitmap: Bitmap,
            radius: Int
        ): Bitmap? {
            // Scaling by 0.25 first turns a 400x200 bitmap into 100x50, so the blur touches one
            // sixteenth of the pixels. The copy is mutable, so setPixels can write into it.
            val matrix = Matrix()
            matrix.postScale(0.25f, 0.25f)
            val scaledBmp: Bitmap? =
                Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    true
                )

            if (scaledBmp != null) {
                val destBmp = scaledBmp.copy(scaledBmp.config ?: Bitmap.Config.ARGB_8888, true)
                // A radius below 1 returns null rather than any bitmap.
                if (radius >= 1) {
                    val w = destBmp.width
                    val h = destBmp.height
                    val wh = w * h
                    val pix = IntArray(wh)
                    destBmp.getPixels(pix, 0, w, 0, 0, w, h)

                    val wm = w - 1
                    val hm = h - 1
                    // div is the window width 2r+1. divsum becomes (r+1)^2, the total of the
                    // triangular weights 1..r+1..1; for r = 2 the weights 1,2,3,2,1 total 9. dv
                    // maps every weighted sum up to 255*divsum to its average, replacing a
                    // division per pixel.
                    val div = radius + radius + 1
                    val r = IntArray(wh)
                    val g = IntArray(wh)
                    val b = IntArray(wh)
                    val vmin = IntArray(if (w < h) h else w)
                    var divsum = (radius + radius + 2) shr 1
                    divsum *= divsum
                    val dv = IntArray(256 * divsum)
                    for (idx in dv.indices) {
                        dv[idx] = idx / divsum
                    }
                    // stack is a ring buffer of the window's RGB samples. The out sums hold the
                    // centre and left half and the in sums the right half, so each step slides the
                    // window by subtracting and adding instead of summing again.
                    val stack = Array(div) { IntArray(3) }
                    val r1 = radius + 1
                    var yi = 0
                    var yw = 0

                    // Horizontal pass: each row's blurred channels go into r, g and b, and pix
                    // stays untouched in this pass.
                    for (y in 0 until h) {
                        var rsum = 0
                        var gsum = 0
                        var bsum = 0
                        var routsum = 0
                        var goutsum = 0
                        var boutsum = 0
                        var rinsum = 0
                        var ginsum = 0
                        var binsum = 0
                        for (i in -radius..radius) {
                            // Indices left of 0 clamp to 0 and those right of wm clamp to wm, so
                            // the edge pixel is repeated to fill the window.
                            val p = pix[yi + Math.min(wm, Math.max(i, 0))]
                            val sir = stack[i + radius]
                            sir[0] = (p and 0xff0000) shr 16
                            sir[1] = (p and 0x00ff00) shr 8
                            sir[2] = p and 0x0000ff
                            val rbs = r1 - abs(i)
                            rsum += sir[0] * rbs
                            gsum += sir[1] * rbs
                            bsum += sir[2] * rbs
                            if (i > 0) {
                                rinsum += sir[0]
                                ginsum += sir[1]
                                binsum += sir[2]
                            } else {
                                routsum += sir[0]
                                goutsum += sir[1]
                                boutsum += sir[2]
                            }
                        }
                        var stackpointer = radius

                        for (x in 0 until w) {
                            r[yi] = dv[rsum]
                            g[yi] = dv[gsum]
                            b[yi] = dv[bsum]

                            // Sliding one pixel: the whole out sum drops from the weighted sum and
                            // the oldest sample leaves the out sum. The incoming right sample then
                            // joins the in sum and the weighted sum, and the new centre moves from
                            // the in sum to the out sum.
                            rsum -= routsum
                            gsum -= goutsum
                            bsum -= boutsum

                            var sir = stack[(stackpointer - radius + div) % div]

                            routsum -= sir[0]
                            goutsum -= sir[1]
                            boutsum -= sir[2]

                            // The clamped index of the incoming pixel depends only on x, so it is
                            // cached in vmin during the first row and reused for every later row.
                            if (y == 0) {
                                vmin[x] = Math.min(x + radius + 1, wm)
                            }
                            val p = pix[yw + vmin[x]]

                            sir[0] = (p and 0xff0000) shr 16
                            sir[1] = (p and 0x00ff00) shr 8
                            sir[2] = p and 0x0000ff

                            rinsum += sir[0]
                            ginsum += sir[1]
                            binsum += sir[2]

                            rsum += rinsum
                            gsum += ginsum
                            bsum += binsum

                            stackpointer = (stackpointer + 1) % div
                            sir = stack[stackpointer % div]

                            routsum += sir[0]
                            goutsum += sir[1]
                            boutsum += sir[2]

                            rinsum -= sir[0]
                            ginsum -= sir[1]
                            binsum -= sir[2]

                            yi++
                        }
                        yw += w
                    }

                    // Vertical pass: reads the horizontally blurred channels and writes the final
                    // colours back into pix, column by column.
                    for (x in 0 until w) {
                        var rsum = 0
                        var gsum = 0
                        var bsum = 0
                        var routsum = 0
                        var goutsum = 0
                        var boutsum = 0
                        var rinsum = 0
                        var ginsum = 0
                        var binsum = 0
                        // yp starts radius rows above the top, and max(0, yp) repeats the first
                        // row for the part of the window above the image.
                        var yp = -radius * w
                        for (i in -radius..radius) {
                            yi = Math.max(0, yp) + x

                            val sir = stack[i + radius]

                            sir[0] = r[yi]
                            sir[1] = g[yi]
                            sir[2] = b[yi]

                            val rbs = r1 - abs(i)

                            rsum += r[yi] * rbs
                            gsum += g[yi] * rbs
                            bsum += b[yi] * rbs

                            if (i > 0) {
                                rinsum += sir[0]
                                ginsum += sir[1]
                                binsum += sir[2]
                            } else {
                                routsum += sir[0]
                                goutsum += sir[1]
                                boutsum += sir[2]
                            }

                            // yp advances only while i is below hm. This keeps the index from
                            // passing the last row in images shorter than the window.
                            if (i < hm) {
                                yp += w
                            }
                        }
                        yi = x
                        var stackpointer = radius
                        for (y in 0 until h) {
                            // The mask keeps the original alpha byte; only the RGB bytes are
                            // replaced.
                            pix[yi] =
                                (pix[yi] and 0xffffff.inv()) or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]

                            rsum -= routsum
                            gsum -= goutsum
                            bsum -= boutsum

                            var sir = stack[(stackpointer - radius + div) % div]

                            routsum -= sir[0]
                            goutsum -= sir[1]
                            boutsum -= sir[2]

                            // vmin is refilled during the first column, now as a row offset
                            // already multiplied by w.
                            if (x == 0) {
                                vmin[y] = Math.min(y + r1, hm) * w
                            }
                            val p = x + vmin[y]

                            sir[0] = r[p]
                            sir[1] = g[p]
                            sir[2] = b[p]

                            rinsum += sir[0]
                            ginsum += sir[1]
                            binsum += sir[2]

                            rsum += rinsum
                            gsum += ginsum
                            bsum += binsum

                            stackpointer = (stackpointer + 1) % div
                            sir = stack[stackpointer]

                            routsum += sir[0]
                            goutsum += sir[1]
                            boutsum += sir[2]

                            rinsum -= sir[0]
                            ginsum -= sir[1]
                            binsum -= sir[2]

                            yi += w
                        }
                    }

                    // Returns the blurred quarter-size copy, not the original bitmap.
                    destBmp.setPixels(pix, 0, w, 0, 0, w, h)
                    return destBmp
                }
            }

            return null
        }

        @JvmStatic
        public fun classifyFailure(
            nextAttempt: Int,
            error: Throwable
        ): CacheRetryDecision {
            // nextAttempt must be at least 1, else IllegalArgumentException. The whole cause chain
            // of error is flattened, so a wrapped exception is classified by its causes as well.
            require(nextAttempt > 0)
            val throwables = SequenceHelper.toList(BlockSequence(CauseChainBlock(error, null)))
            val httpErrors = ArrayList<Any?>()
            for (item in throwables) {
                if (item is HTTP上报配置类) {
                    httpErrors.add(item)
                }
            }
            // The first HTTP上报配置类 in the chain decides on its own: 408, 429 and 500..599 give
            // REMOTE, and any other code gives PERMANENT. Example: 503 is REMOTE and 404 is
            // PERMANENT.
            val httpError = CollectionHelper.firstOrNullOf(httpErrors) as HTTP上报配置类?
            val errorType =
                if (httpError != null) {
                    val code = httpError.httpCode
                    if (code != 408 && code != 429 && (500 > code || code >= 600)) {
                        NetworkErrorType.PERMANENT
                    } else {
                        NetworkErrorType.REMOTE
                    }
                } else {
                    // Order matters because later types are supertypes of earlier ones.
                    // SSLException and ProtocolException are IOExceptions, SocketTimeoutException
                    // is an InterruptedIOException, and ConnectException and
                    // NoRouteToHostException are SocketExceptions. A chain with an SSLException
                    // and a plain IOException is PERMANENT, and so is a chain with no IOException.
                    when {
                        throwables.any {
                            it is SSLException ||
                                    it is ProtocolException
                        } -> NetworkErrorType.PERMANENT
                        throwables.any { it is SocketTimeoutException } -> NetworkErrorType.REMOTE
                        throwables.any {
                            it is ConnectException ||
                                    it is UnknownHostException ||
                                    it is NoRouteToHostException ||
                                    it is SocketException
                        } -> NetworkErrorType.NETWORK
                        throwables.any {
                            it is EOFException ||
                                    it is InterruptedIOException ||
                                    it is IOException
                        } -> NetworkErrorType.REMOTE
                        else -> NetworkErrorType.PERMANENT
                    }
                }
            // The branch is picked by ordinal, so the declaration order of NetworkErrorType
            // decides which kind always retries, which retries only up to attempt 3 and which
            // never retries. Reordering the constants changes this policy.
            val shouldRetry =
                when (errorType.ordinal) {
                    0 -> true
                    1 -> nextAttempt <= 3
                    2 -> false
                    else -> throw IllegalPriorityException()
                }
            // Example: nextAttempt 2 waits retryDelays[1] = 1000 ms, and nextAttempt 9 clamps to
            // index 5 and waits 30000 ms. No retry means a 0 delay.
            val delayMillis =
                if (shouldRetry) {
                    retryDelays[
                        clampInt(
                            nextAttempt - 1,
                            0,
                            5
                        )
                    ]
                } else {
                    0L
                }
            return CacheRetryDecision(
                errorType,
                shouldRetry,
                delayMillis
            )
        }

        // Throws when min > max. Otherwise clampInt(7, 0, 5) returns 5 and clampInt(-2, 0, 5)
        // returns 0.
        @JvmStatic
        public fun clampInt(
            value: Int,
            min: Int,
            max: Int
        ): Int =
            if (min > max) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $max is less than minimum $min."
                )
            } else {
                when {
                    value < min -> min
                    value > max -> max
                    else -> value
                }
            }

        @JvmStatic
        public fun captureActivityBitmap(activity: Activity): Bitmap? =
            activity
                .window
                .decorView
                .apply {
                    // The decor view's drawing cache is built on demand and stays enabled after
                    // the call. The cache bitmap is passed to createBitmap before
                    // destroyDrawingCache runs. When no cache is produced, null is returned and
                    // nothing is destroyed.
                    isDrawingCacheEnabled = true
                    buildDrawingCache()
                }.drawingCache
                ?.let { sourceBmp ->
                    Bitmap
                        .createBitmap(
                            sourceBmp,
                            0,
                            0,
                            sourceBmp.width,
                            sourceBmp.height
                        ).apply {
                            activity
                                .window
                                .decorView
                                .destroyDrawingCache()
                        }
                }

        @JvmStatic
        public fun toStringFromBuffer(buffer: ReadableBuffer): String {
            // A ConstantBuffer supplies its own text. Any other buffer must be a ByteArrayBuffer.
            if (buffer is ConstantBuffer) {
                return buffer.toString()
            } else {
                val charset = BufferCharsets.DEFAULT
                val tb = buffer as ByteArrayBuffer

                try {
                    // With a backing array, decoding starts at readIndex for length() bytes;
                    // without one, asArray is decoded from 0. Any failure is handed to the buffer
                    // logger, and decoding is retried with the platform default charset.
                    val array: ByteArray? = tb.array()
                    return if (array == null) {
                        String(
                            tb.asArray(),
                            0,
                            tb.length(),
                            charset
                        )
                    } else {
                        String(array, tb.readIndex, tb.length(), charset)
                    }
                } catch (e: Exception) {
                    (ByteArrayBuffer.LOG as BufferLogger).ignore(e)
                    return String(tb.asArray(), 0, tb.length(), Charset.defaultCharset())
                }
            }
        }

        @JvmStatic
        public fun splitProgressToAlphas(
            fraction: Float,
            alphas: FloatArray
        ) {
            // The first alpha falls from 1 to 0 over the first half and the second rises from 0 to
            // 1 over the second half. Example: 0.25 gives [0.5, 0] and 0.75 gives [0, 0.5], while
            // exactly 0.5 gives both 0. alphas needs at least two entries.
            if (fraction <= 0.5f) {
                alphas[0] = 1 - 2 * fraction
                alphas[1] = 0f
            } else {
                alphas[0] = 0f
                alphas[1] = 2 * fraction - 1
            }
        }

        @JvmStatic
        public fun createRevealAnimator(
            target: RevealWidget,
            centerX: Float,
            centerY: Float,
            endRadius: Float
        ): AnimatorSet {
            // The property animator moves the target's RevealInfo toward the end circle while the
            // platform circular reveal clips the view. The AnimatorSet below plays both together.
            val revealAnimator =
                ObjectAnimator
                    .ofObject(
                        target,
                        RevealProperty.CIRCULAR_REVEAL,
                        RevealEvaluator.CIRCULAR_REVEAL,
                        RevealInfo(
                            centerX,
                            centerY,
                            endRadius
                        )
                    )

            // The target must already have a RevealInfo, whose radius becomes the start radius of
            // the platform reveal. The target must also be a View, or the cast fails. The centre
            // is truncated to whole pixels for the platform call.
            val revealInfo =
                target.getRevealInfo()
                    ?: throw IllegalStateException(
                        "Caller must set a non-null RevealInfo before calling this."
                    )
            val circularRevealAnimator =
                ViewAnimationUtils.createCircularReveal(
                    target as View,
                    centerX.toInt(),
                    centerY.toInt(),
                    revealInfo.radius,
                    endRadius
                )

            return AnimatorSet().apply { playTogether(revealAnimator, circularRevealAnimator) }
        }

        @JvmStatic
        public fun buildNotificationSettingsIntent(context: Context): Intent {
            // When RomUtils.isAtLeastO() is true, the public settings action with
            // EXTRA_APP_PACKAGE is used. Otherwise the same action string goes out with package
            // and uid extras.
            val intent: Intent =
                if (RomUtils.isAtLeastO()) {
                    Intent(
                        android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    ).apply {
                        putExtra(
                            android.provider.Settings.EXTRA_APP_PACKAGE,
                            context.packageName
                        )
                    }
                } else {
                    Intent().apply {
                        action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        putExtra("app_package", context.packageName)
                        putExtra("app_uid", context.applicationInfo.uid)
                    }
                }

            // When no activity can handle the intent, the app permission settings intent from
            // CompatHelper is returned instead.
            if (!IntentUtils.canResolve(context, intent)) {
                return CompatHelper.getAppPermissionSettingsIntent(context, null)
            }
            return intent
        }

        @JvmStatic
        public fun buildApkInstallIntent(
            context: ContextWrapper,
            authorities: String,
            apk: File
        ): Intent {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // NEW_TASK lets callers start the intent from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            val uri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 在已配置的根目录中查找包含该文件的最长路径，生成 content uri
                val strategy = FileProvider.getPathStrategy(context, authorities)
                // A canonical path that cannot be resolved is reported as
                // IllegalArgumentException.
                val canonicalPath =
                    try {
                        apk.canonicalPath
                    } catch (e: IOException) {
                        throw IllegalArgumentException("Failed to resolve canonical path for $apk")
                    }
                var mostSpecific: Map.Entry<*, *>? = null
                // When several roots contain the file, the longest root path wins. With root "a"
                // at /r and root "b" at /r/sub, a file /r/sub/x.apk maps to root "b" with relative
                // path "x.apk".
                for (root in (strategy.roots as Map<*, *>).entries) {
                    val path = (root.value as File).path
                    if (RootPathStrategy.isInsideRoot(canonicalPath, path) &&
                        (mostSpecific == null || path.length > (mostSpecific.value as File).path.length)
                    ) {
                        mostSpecific = root
                    }
                }
                if (mostSpecific == null) {
                    throw IllegalArgumentException("Failed to find configured root that contains $canonicalPath")
                }
                val rootPath = (mostSpecific.value as File).path
                // A root ending in "/" already supplies the separator. Otherwise one extra
                // character is skipped, so the relative path has no leading slash.
                val relativePath =
                    if (rootPath.endsWith("/")) {
                        canonicalPath.substring(rootPath.length)
                    } else {
                        canonicalPath.substring(rootPath.length + 1)
                    }
                // The root name and the relative path are URI-encoded, and "/" is kept in the
                // relative path as a separator. The example above gives "b/x.apk".
                val encodedPath = Uri.encode(mostSpecific.key as String) + "/" + Uri.encode(relativePath, "/")
                uri = Uri.Builder().scheme("content").authority(strategy.authority).encodedPath(encodedPath).build()
                // The receiving activity gets temporary read access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                // Before API 24 a plain file URI is used and no permission flag is added.
                uri = Uri.fromFile(apk)
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            return intent
        }

        @JvmStatic
        public fun tintDrawable(
            drawable: Drawable?,
            tint: ColorStateList?,
            tintMode: PorterDuff.Mode?,
            shouldTint: Boolean
        ): Drawable? {
            // Null returns null. With a tint list, the drawable is wrapped by CompatHelper and
            // mutated, and a given tint mode is set on the wrapper. With only shouldTint, the
            // original is mutated in place and returned. Otherwise it comes back untouched.
            val clipDrawable = drawable ?: return null

            val hasTintList = tint != null

            return when {
                hasTintList -> {
                    val drawableToMutate = CompatHelper.wrapDrawable(clipDrawable).mutate()
                    tintMode?.let { mode ->
                        DrawableTintHelper.setTintMode(drawableToMutate, mode)
                    }
                    drawableToMutate
                }
                shouldTint -> {
                    clipDrawable.mutate()
                    clipDrawable
                }
                else -> clipDrawable
            }
        }

        @JvmStatic
        public fun toColorStateList(drawable: Drawable?): ColorStateList? =
            when {
                // A ColorDrawable becomes a single-colour list, and from API 29 a
                // ColorStateListDrawable returns its own list. Anything else, including null,
                // gives null.
                drawable is ColorDrawable -> ColorStateList.valueOf(drawable.color)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && drawable is ColorStateListDrawable -> {
                    drawable.colorStateList
                }
                else -> null
            }

        @JvmStatic
        public fun makeRangeUntil(
            start: Int,
            endExclusive: Int
        ): IntSpan =
            when {
                // An exclusive end of Int.MIN_VALUE would overflow when decremented, so EMPTY is
                // returned. Otherwise (3, 7) gives 3..6 with step 1.
                endExclusive <= Int.MIN_VALUE -> IntSpan.EMPTY
                else -> IntSpan(start, endExclusive - 1, 1)
            }

        @JvmStatic
        public fun withCheckedState(stateSet: IntArray): IntArray {
            // Skip if checked state is already present
            for (state in stateSet) {
                // The scan stops at the first zero, so a checked state after a zero is not seen.
                // [a, 0, 0] becomes [a, checked, 0] and [a, b] grows to [a, b, checked]. The input
                // array is never modified; it is returned as is only when the checked state was
                // found.
                if (state == android.R.attr.state_checked) {
                    return stateSet
                }
                // Insert checked state before any empty (i.e. 0) states
                if (state == 0) {
                    return stateSet.clone().apply { this[indexOf(0)] = android.R.attr.state_checked }
                }
            }
            // Otherwise append the checked state
            return stateSet.copyOf(stateSet.size + 1).apply {
                this[stateSet.size] = android.R.attr.state_checked
            }
        }

        /**
         * 以 R.string.fn_connect 作为格式参数获取字符串
         *
         * @param context
         * @param resourceId
         * @return 格式化后的string
         */
        @JvmStatic
        public fun getStringWithConnect(context: Context, resourceId: Int): String = context.getString(resourceId, context.getString(R.string.fn_connect))

        /**
         * 以 R.string.fn 作为格式参数获取字符串
         *
         * @param context
         * @param resourceId
         * @return 格式化后的string
         */
        @JvmStatic
        public fun getStringWithAppName(context: Context, resourceId: Int): String = context.getString(resourceId, context.getString(R.string.fn))

        @JvmStatic
        public fun setOf(vararg elements: Any?): Set<Any?> {
            @Suppress("UNCHECKED_CAST")
            return when (elements.size) {
                // No arguments share EmptySetHolder.INSTANCE and one argument gets a singleton.
                // More arguments fill a LinkedHashSet presized by MapSizing.capacityFor, which
                // keeps first-seen order and drops duplicates.
                0 -> EmptySetHolder.INSTANCE as Set<Any?>
                1 -> singletonSet(elements[0])
                else -> elements.toCollection(
                    LinkedHashSet<Any?>(
                        MapSizing.capacityFor(elements.size)
                    )
                )
            }
        }

        @JvmStatic
        public fun validateBuilder(builder: MapKeySetView): MapKeySetView {
            // build() on the backing map runs first. An empty result is then replaced by
            // MapKeySetView.DEFAULT, so every empty set returned here is that one instance.
            builder.backingMap.build()
            return if (builder.backingMap.size > 0) builder else MapKeySetView.DEFAULT
        }

        /**
         * 格式化季标签
         */
        @JvmStatic
        public fun formatSeasonLabel(seasonNumber: Int?): String =
            when {
                // -1 and 0 get their own labels. Every other number, including other negatives,
                // goes through the formatted season string.
                seasonNumber == null -> ""
                seasonNumber == -1 -> ResourceUtil.getString(R.string.unknown_season)
                seasonNumber == 0 -> ResourceUtil.getString(R.string.special_chapters)
                else -> ResourceUtil.getFormattedString(R.string.season_number, seasonNumber)
            }

        /**
         * 格式化播出年份
         * 例如 2020-2023
         */
        @JvmStatic
        public fun formatAirYears(mediaItemList: MediaItemList): String {
            // Only type "TV" uses the first and last air dates; any other type uses airDate alone.
            val isTv: Boolean = mediaItemList.type == "TV"
            var yearText = ""
            if (isTv) {
                val firstAirDateStr: String? = mediaItemList.firstAirDate
                val lastAirDateStr: String? = mediaItemList.lastAirDate
                val airDateStr: String? = mediaItemList.airDate

                // 拼接首播与末播年份
                if (!firstAirDateStr.isNullOrEmpty()) {
                    val firstYear: Int = parseYear(firstAirDateStr)
                    yearText = firstYear.toString()
                    if (!lastAirDateStr.isNullOrEmpty() && lastAirDateStr != firstAirDateStr) {
                        val lastYear: Int = parseYear(lastAirDateStr)
                        if (firstYear != lastYear) {
                            yearText = yearText + "-" + lastYear
                        }
                    }
                }
                // A non-empty airDate overrides the range built above, even for TV. Dates that
                // cannot be parsed print as "0", because parseYear returns 0.
                if (!airDateStr.isNullOrEmpty()) {
                    return parseYear(airDateStr).toString()
                }
                return yearText
            } else {
                val airDateStr: String? = mediaItemList.airDate
                if (!airDateStr.isNullOrEmpty()) {
                    val year: Int = parseYear(mediaItemList.airDate ?: yearText)
                    return year.toString()
                } else {
                    return ""
                }
            }
        }

        @JvmStatic
        public fun toConnectionParams(model: VideoServerModel): ConnectionParams {
            ServerRegistry.servers
            // Host, port and both ID fields each pass through a ServerFields normalizer before
            // ConnectionParams is built.
            return ConnectionParams(
                ServerFields.normalizeHost(model.getHost()),
                ServerFields.normalizePort(model.getPort()),
                ServerFields.normalizeText(model.getFnID()),
                ServerFields.normalizeText(model.getServerGuid())
            )
        }

        /**
         * 在 Fragment 的视图生命周期（或 owner 自身生命周期）中启动协程
         */
        @JvmStatic
        public fun LifecycleOwner.launchWithViewLifecycle(
            context: CoroutineContext = EmptyCoroutineContext,
            block: Function2<Any?, Any?, Any?>
        ) {
            val start = LaunchStart.DEFAULT
            // A Fragment launches in its view's lifecycleScope, which is cancelled when the view
            // is destroyed. Before onCreateView or after onDestroyView this throws
            // IllegalStateException.
            if (this is Fragment) {
                val viewLifecycleOwner = this.mViewLifecycleOwner
                    ?: throw IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()")
                CoroutineHelper.launch(viewLifecycleOwner.lifecycleScope, context, start, block)
                return
            }
            CoroutineHelper.launch(this.lifecycleScope, context, start, block)
        }

        @JvmStatic
        public fun launchInLifecycleScope(
            owner: LifecycleOwner,
            block: Function2<Any?, Any?, Any?>
        ) {
            // The block is wrapped in LifecycleBlock together with the owner and launched on the
            // view-aware scope.
            owner.launchWithViewLifecycle(EmptyCoroutineContext, LifecycleBlock(owner, block, null))
        }

        @JvmStatic
        public fun createCoroutineFromBlock(
            receiver: Continuation<Any?>,
            completion: Continuation<Any?>,
            block: Function2<Any?, Any?, Any?>
        ): Continuation<Any?> {
            // A block that can create its own continuation does so. Otherwise an
            // EmptyCoroutineContext completion gets RestrictedBlockContinuation, and any other
            // context gets a ContextBlockContinuation carrying that context.
            if (block is CreatableContinuation) return block.create(receiver, completion)

            val context = completion.context
            return if (context === EmptyCoroutineContext) {
                RestrictedBlockContinuation(completion, receiver, block)
            } else {
                ContextBlockContinuation(completion, context, block, receiver)
            }
        }

        @JvmStatic
        public fun clampLong(
            value: Long,
            min: Long,
            max: Long
        ): Long {
            // Same rules as clampInt, for Long values: throws when min > max, otherwise clamps
            // into min..max.
            if (min > max) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $max is less than minimum $min."
                )
            }
            return when {
                value < min -> min
                value > max -> max
                else -> value
            }
        }
    }
}
