/*
 * Members moved out of ReportUtils: the first commit's ReportUtils less the companion helpers the
 * build keeps (logging, clamps, system properties, emulator rules, year parsing, theme attributes,
 * stack blur, season labels, lifecycle launches...). Held here: applyOffset, the ReportContext
 * singleton and AppService getter, outline and tint helpers, drawable layering, buffer number
 * reading and writing, stepped ranges, emulator evidence, Huawei/Harmony detection, looper
 * watchers, coroutine timeouts and interception, rollout bucketing, the retry classifier
 * (classifyFailure, named only by the kept-out NetworkErrorClassifier), the circular reveal,
 * notification-settings and APK-install intents, set builders, connection params and the
 * sequence-coroutine factory (named only by the kept-out LazyIterable). Nothing in the build calls
 * them, and they need R8-named library types that exist nowhere in the tree (ReportContext,
 * AppService, OffsetTarget, ReadableBuffer, IntSpan/SteppedSpan, RomUtils, IntentUtils,
 * CompatHelper, DrawableTintHelper, LooperWatcher, RevealInfo, ConnectionParams, EmptySetHolder,
 * MapSizing, FileProvider's private path strategy...). Kept out of the build (see the README).
 *
 * The companion's fields that the build keeps as they were (debugEnabled, logTag, infoLogTag, the
 * number-writing tables and retryDelays) are not repeated here.
 */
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
        /**
         * 全局共用context
         */
        @JvmField
        @Volatile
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
    }
}
