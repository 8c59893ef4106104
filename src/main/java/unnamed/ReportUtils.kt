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

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.Properties
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.abs

/**
 * The companion helpers and state below do not depend on any subclass.
 */
public abstract class ReportUtils {

    public companion object {
        /** The per-title player settings record store. */
        @JvmStatic
        public fun getSingleton(): PlaySettingsStore = PlaySettingsStore.instance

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

        // The && short-circuits, so the stack trace string is built only when
        // debugging is enabled.
        @JvmStatic
        fun logThrowable(
            level: Int,
            throwable: Throwable
        ): Boolean = debugEnabled && logByLevel(level, Log.getStackTraceString(throwable))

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
                    fileInputStream.use { properties.load(it) }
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
                    RecyclerView.LayoutManager::class.java
                        .getDeclaredMethod(
                            "isFocusedChildVisibleAfterScrolling",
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

        /**
         * 在 Fragment 的视图生命周期（或 owner 自身生命周期）中启动协程
         */
        @JvmStatic
        public fun LifecycleOwner.launchWithViewLifecycle(
            context: CoroutineContext = EmptyCoroutineContext,
            block: suspend CoroutineScope.() -> Unit
        ) {
            val start = CoroutineStart.DEFAULT
            // A Fragment launches in its view's lifecycleScope, which is cancelled when the view
            // is destroyed. Before onCreateView or after onDestroyView this throws
            // IllegalStateException.
            if (this is Fragment) {
                val viewLifecycleOwner = this.viewLifecycleOwner
                viewLifecycleOwner.lifecycleScope.launch(context, start, block)
                return
            }
            this.lifecycleScope.launch(context, start, block)
        }

        @JvmStatic
        public fun launchInLifecycleScope(
            owner: LifecycleOwner,
            block: Function2<Any?, Any?, Any?>
        ) {
            // The block (a compiled suspend lambda taking scope and continuation) runs again each
            // time the owner's view lifecycle reaches STARTED, on the view-aware scope.
            owner.launchWithViewLifecycle(EmptyCoroutineContext) {
                val lifecycleOwner = if (owner is Fragment) owner.viewLifecycleOwner else owner
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    suspendCoroutineUninterceptedOrReturn<Any?> { cont -> block(this, cont) }
                }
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
