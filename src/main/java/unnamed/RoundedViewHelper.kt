/*
 * Declares an abstract type whose subclasses interpolate time-indexed curves and receive view
 * events, plus a companion object of static helpers that share no state beyond a few fields. The
 * rounded-view helpers all read and write a RoundedView's _config: applyAttributes fills it from
 * XML, setFocusState and the apply/set methods change it, and drawFill and drawStroke paint from
 * it onto a Canvas. reportExitInfo walks the platform's process-exit records and uploads them. It
 * keeps its reference times and normal-exit count in companion fields mirrored to
 * SharedPreferences, and writes traces under the directory that prepareExitInfoDir creates and
 * empties. The remaining helpers parse SVG path data and a bit-packed binary stream, build spline
 * curves, bridge flow collection to coroutines, and copy, fill, clamp and compare arrays and
 * values. (The rounded-view helpers carry the names their caller TvConstraintLayout calls: init,
 * onFocusChanged, setCornerRadii, setBackgroundColor, applyRadius, applyTvRadius, beforeDraw,
 * afterDraw, clipRounded, drawRounded, drawShadow (the fill) and drawBorder (the stroke). The
 * members that need types existing nowhere in the tree stand in the kept-out
 * RoundedViewHelperUnused.kt.)
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.lorviro.dlna.DLNARendererService
import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.widgets.round.TvRadius
import java.io.File
import java.io.InputStream
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.lang.reflect.Method
import java.security.MessageDigest
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.zip.Inflater
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * createSplineCurve returns instances of this type (LinearCurve, ConstantCurve and MonotoneCurve),
 * which supply the curve members. onFocusChanged and onEnabledChanged default to doing nothing,
 * and every other member must be overridden.
 */
abstract class RoundedViewHelper {
    abstract fun handleValues(view: Target, attributes: Any?, value: Any?): Boolean

    open fun onFocusChanged(focused: Boolean) {}
    open fun onEnabledChanged(enabled: Boolean) {}

    abstract fun onFinish()

    abstract fun resetCurve()
    /**
     * A subclass may return null here, so callers must handle a missing time axis.
     */
    abstract fun getTimePoints(): DoubleArray?
    abstract fun interpolateInto(delta: Double, output: DoubleArray)
    abstract fun interpolate(delta: Double): Double
    abstract fun getDerivative(delta: Double): Double
    abstract fun derivativeInto(delta: Double, output: DoubleArray)

    abstract fun interpolateFloats(delta: Double, output: FloatArray)

    companion object {

        @JvmStatic
        fun md5Hex(data: ByteArray?): String? {
            if (data == null) {
                return null
            }

            return try {
                val digest: MessageDigest = MessageDigest.getInstance("MD5")
                digest.update(data)
                val sb = StringBuilder()
                for (b in digest.digest()) {
                    // toInt sign-extends bytes at or above 0x80, so the mask after the shift is
                    // what keeps each nibble in 0..15; byte 0xAB becomes "a" and then "b" instead
                    // of a long negative hex run.
                    sb.append(
                        Integer.toHexString((b.toInt() shr 4) and 0x0f)
                    )
                    sb.append(
                        Integer.toHexString(b.toInt() and 0x0f)
                    )
                }
                sb.toString()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun databaseBuilder(
            context: Context, klass: Class<*>, name: String?
        ): DatabaseBuilder {
            // isBlank also rejects whitespace-only names such as "  ", so only names with visible
            // characters reach DatabaseBuilder.
            if (name == null || name.isBlank()) {
                throw IllegalArgumentException(
                    "Cannot build a database with null or empty name."
                            + " If you are trying to create an in memory"
                            + " database, use Room.inMemoryDatabaseBuilder"
                )
            }
            @Suppress("UNCHECKED_CAST")
            return androidx.room.Room.databaseBuilder(context, klass as Class<androidx.room.RoomDatabase>, name)
        }

        @JvmStatic
        fun matchesParenthesized(current: String, s: String?): Boolean {
            if (current == s) {
                return true
            }

            if (current.length == 0) {
                return false
            }

            var a: Int = 0 // open count
            var i: Int = 0 // idx
            var t: Char
            while (i < current.length) {
                t = current.get(i)
                if (t == '(') {
                    a++
                } else if (t == ')') {
                    // A depth of zero before the last character means the first group closed
                    // early, so the string is a sequence of groups rather than one wrapped group.
                    a--
                    if (a == 0 && i != current.length - 1) {
                        return false
                    }
                }

                // the whole string must start with an opening parenthesis
                if (i == 0 && t != '(') {
                    // After the loop, this check and the zero final depth together guarantee that
                    // current starts with '(' and ends with ')', which is what makes dropping the
                    // first and last characters correct.
                    return false
                }
                ++i
            }

            // A final depth other than zero, whether more opens than closes or the reverse, falls
            // through to false.
            if (a == 0) {
                // trim off parentheses
                val raw: String = current.substring(1, current.length - 1)
                return raw.trim() == s
            }
            // mismatched
            return false
        }

        @JvmStatic
        fun drawBorder(view: RoundedCornerView, canvas: Canvas, drawConfig: RoundConfig, stroke: Float) {
            val borderColor: Int? =
                drawConfig.strokeColor()

            // A null colour and a fully transparent colour of 0 both skip drawing, so a border
            // needs an explicit non-zero colour.
            if (borderColor == null || borderColor == 0) {
                return
            }

            // While focused, borderFocusSize is used when set and borderSize is the fallback.
            // While unfocused, only borderSize counts.
            val borderSize: Float? =
                if (drawConfig.focused) drawConfig.borderFocusSize ?: drawConfig.borderSize
                else drawConfig.borderSize

            // don't draw with no border size
            if (borderSize == null || !(borderSize > 0f)) {
                return
            }

            // the border path is inset by half of the border size
            val widthDiff: Float = drawConfig.borderSize!! / 2
            // The path is rebuilt on every call from the current view width and height, so size
            // changes need no cached state.
            val borderPath = Path()
            borderPath.addRoundRect(
                RectF(
                    stroke + widthDiff,
                    stroke + widthDiff,
                    view.roundedView!!.width - widthDiff - stroke,
                    view.roundedView!!.height - widthDiff - stroke
                ), drawConfig.radiiFor(-widthDiff),
                Path.Direction.CCW
            )

            // drawFill takes the same Paint object from drawConfig.paint, so style, colour and
            // stroke width are set again here before drawing instead of being assumed from the
            // previous use.
            val borderPaint: Paint = drawConfig.paint.value as Paint
            borderPaint.apply {
                style = Paint.Style.STROKE
                drawConfig.strokeColor()?.let { strokeColor ->

                    color = strokeColor

                    (if (drawConfig.focused) drawConfig.borderFocusSize ?: drawConfig.borderSize
                    else drawConfig.borderSize)?.let { size ->
                        strokeWidth = size
                    }

                }
            }

            canvas.drawPath(borderPath, borderPaint)
        }

        @JvmStatic
        fun drawShadow(view: RoundedCornerView, canvas: Canvas, drawConfig: RoundConfig, stroke: Float) {
            // the same path is used for the fill and for clipping
            val clippingPath = Path()
            clippingPath.addRoundRect(
                RectF(
                    stroke,
                    stroke,
                    view.roundedView!!.width - stroke,
                    view.roundedView!!.height - stroke
                ), drawConfig.radiiFor(0f),
                Path.Direction.CCW
            )

            // A null or 0 fill colour skips only the fill; the clip after this block still
            // happens, so children are rounded even with a transparent background.
            drawConfig.fillColor()?.let {
                if (it != 0) {
                    val um: Paint = drawConfig.paint.value as Paint
                    um.style = Paint.Style.FILL
                    drawConfig.fillColor()?.let { bkg ->
                        um.color = bkg
                    }
                    canvas.drawPath(clippingPath, um)
                }
            }
            // set up clipping
            canvas.clipPath(clippingPath)
        }

        @JvmStatic
        fun fillRange(array: Array<Any?>, value: Any?, fromIndex: Int, toIndex: Int) {
            Arrays.fill(array, fromIndex, toIndex, value)
        }

        @JvmStatic
        fun <T> sortArray(os: Array<T>, comparator: Comparator<in T>) {
            if (os.size <= 1) return
            os.sortWith(comparator)
        }

        @JvmStatic
        fun fillInts(values: IntArray, value: Int) {
            Arrays.fill(values, 0, values.size, value)
        }

        @JvmStatic
        fun mpegFrameLength(versionIndex: Int, bitIndex: Int): Int {
            val rateIndex = bitIndex / 2
            // 19 is the length of bitrateTable and of frameLengthTable, so rateIndex never reads
            // past either table.
            if (versionIndex < 0 || versionIndex >= 3 || bitIndex < 0 || rateIndex >= 19) {
                return -1
            }
            val sampleRate = mpegSampleRates[versionIndex]
            if (sampleRate == 44100) {
                // Worked numbers: versionIndex 1 with bitIndex 1 gives (1 + 69) * 2 = 140;
                // versionIndex 0 with bitIndex 0 gives 32 * 4 = 128; versionIndex 2 with bitIndex
                // 2 gives 40 * 6 = 240.
                return (bitIndex % 2 + frameLengthTable[rateIndex]) * 2
            }
            val bitrate: Int = bitrateTable[rateIndex]
            return (if (sampleRate == 32000) bitrate * 6 else bitrate * 4)
        }

        @JvmStatic
        fun hashLong(value: Long): Int {
            return (value xor (value ushr 32)).toInt()
        }

        @JvmStatic
        fun buildImageUrl(url: String): String {
            val base = TextHolder.baseUrl
            // A cast sender's server while one is set, else the connected server.
            val c = (TextHolder.serverUrl ?: ViewVisibility.serverUrl) + "/v/api/v1/sys/img"
            return c + url
        }

        @JvmStatic
        fun init(view: RoundedCornerView, context: Context, attrs: AttributeSet?) {
            if (view.roundedView?.isInEditMode == true) return

            // Turning off willNotDraw lets the view's own draw pass run, which the rounded fill
            // and border need even on container views.
            view.roundedView?.setWillNotDraw(false)

            val roundRect: TypedArray? = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.TvView, 0, 0
            )

            // The TypedArray is recycled in the finally block, so an exception while reading
            // attributes still returns it to the pool.
            if (roundRect != null) {
                with(roundRect) {
                    try {
                        view.setCornerRadii(
                            getDimension(
                                R.styleable.TvView_tv_radius_top_left,
                                0f
                            ),
                            getDimension(
                                R.styleable.TvView_tv_radius_top_right,
                                0f
                            ),
                            getDimension(
                                R.styleable.TvView_tv_radius_bottom_left,
                                0f
                            ),
                            getDimension(
                                R.styleable.TvView_tv_radius_bottom_right, 0f
                            )
                        )
                        // Per-corner radii are applied first. The shared tv_radius is read only
                        // when the config still reports no radius afterwards, so any non-zero
                        // corner value wins over the shared value.
                        if (!view._config.hasRadius()) {
                            val radius = getDimension(R.styleable.TvView_tv_radius, 0f)
                            view.setCornerRadii(radius, radius, radius, radius)
                        }

                        view._config.backgroundColor = getColor(
                            R.styleable.TvView_tv_background_color,
                            Color.TRANSPARENT
                        )
                        view._config.backgroundFocusColor = getColor(
                            R.styleable.TvView_tv_background_focus_color,
                            Color.TRANSPARENT
                        )

                        view._config.borderColor = getColor(
                            R.styleable.TvView_tv_border_color,
                            Color.TRANSPARENT
                        )
                        view._config.borderFocusColor = getColor(
                            R.styleable.TvView_tv_border_focus_color,
                            Color.TRANSPARENT
                        )

                        view._config.tintColor = getColor(
                            R.styleable.TvView_tv_tint_color,
                            Color.TRANSPARENT
                        )
                        // The focus tint defaults to the normal tint that was just read, so one
                        // tint covers both states unless a focus tint is declared.
                        view._config.tintFocusColor = getColor(
                            R.styleable.TvView_tv_tint_focus_color, view._config.tintColor!!
                        )

                        view._config.borderSize = getDimension(
                            R.styleable.TvView_tv_border_size,
                            0f
                        )
                        // Left null when undeclared, so drawBorder falls back to borderSize on
                        // focus.
                        view._config.borderFocusSize = if (hasValue(R.styleable.TvView_tv_border_focus_size)) getDimension(
                            R.styleable.TvView_tv_border_focus_size,
                            0f
                        ) else null

                        // A non-zero zoom index is what makes setFocusState create a FocusAnimator
                        // on the first focus change.
                        view._config.zoomIndex = getInteger(
                            R.styleable.TvView_tv_zoom_index,
                            0
                        )
                    } finally {
                        recycle()
                    }
                }
            }
        }

        @JvmStatic
        inline fun isAtLeastQ(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        }

        @JvmStatic
        inline fun isAtLeastR(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        }

        @JvmStatic
        inline fun isAtLeastS(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        }

        @JvmStatic
        inline fun isAtLeastT(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        }

        @JvmStatic
        fun isAtLeastM(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        }

        @JvmStatic
        inline fun stepOffset(startX: Float, passWidth: Float, count: Int): Float {
            return startX + passWidth * maxOf(0, count - 1)
        }

        @JvmStatic
        fun isAtLeastO(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        }

        @JvmStatic
        fun setUniqueSpan(
            style: SpannableStringBuilder, spanObj: Any, start: Int, end: Int
        ) {
            // getSpans returns every span of that class overlapping the range; the exact-match
            // test in the loop keeps partly overlapping spans in place.
            val same: Array<out Any> = style.getSpans(
                start,
                end,
                spanObj.javaClass
            )
            for (old in same) {
                if (style.getSpanStart(old) == start && style.getSpanEnd(old) == end && style.getSpanFlags(
                        old
                    ) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                ) style.removeSpan(
                    old
                )
            }
            style.setSpan(
                spanObj, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        @JvmStatic
        fun maxOfLongs(first: Long, vararg other: Long): Long {
            var maxValue = first
            for (y in other) maxValue = maxOf(maxValue, y)
            return maxValue
        }

        @JvmStatic
        fun strokeInset(strokeSize: Float, strokeWidth: Float, count: Int): Float {
            return if (count > 0) strokeSize + strokeWidth / 2f else strokeSize
        }

        @JvmStatic
        fun drawRounded(view: RoundedCornerView, canvas: Canvas, stroke: Float) {
            canvas.save()

            view.drawBackgroundLayer(
                canvas,
                view._config,
                stroke
            )

        }

        @JvmStatic
        fun afterDraw(view: RoundedCornerView, canvas: Canvas) {
            view.drawBorderOffset(canvas, view.defaultDrawOffset)
        }

        @JvmStatic
        fun toList(array: Array<Any?>): List<Any?> {
            return array.asList()
        }

        @JvmStatic
        fun clipRounded(view: RoundedCornerView, canvas: Canvas, stroke: Float): Boolean {
            // Both the view's switch and a configured radius are needed; a rounded view with all
            // radii zero draws the plain rectangular background.
            if (view.enableRoundedRadius && view._config.hasRadius()) {
                canvas.save()
                view.roundedView?.setClipToOutline(true)
                // Handle rounded corners
                view.drawClippedLayer(canvas, view._config, stroke)

                return true
            } else {

                // Draw the solid background color
                view._config.fillColor()?.let {
                    if (it != 0) {
                        canvas.drawColor(view._config.fillColor()!!)
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun beforeDraw(view: RoundedCornerView, canvas: Canvas) {
            view.drawContentOffset(canvas, view.defaultDrawOffset)
        }

        @JvmStatic
        fun onFocusChanged(view: RoundedCornerView, focused: Boolean) {
            view._config.focused = focused
            view.roundedView?.let { frameView ->
                // Set up focus animator if needed
                if (view._config.focusAnimator == null && view._config.zoomIndex != 0) {
                    view._config.focusAnimator = FocusAnimator(view._config.zoomIndex)
                }

                view._config.focusAnimator?.animate(frameView, focused)

                // Only ImageView targets receive a tint. A transparent tint for the new state
                // makes no call at all, which leaves whatever colour filter is already set.
                if (frameView is ImageView) {
                    if (focused) {
                        if (view._config.tintFocusColor != Color.TRANSPARENT) {
                            frameView.setColorFilter(view._config.tintFocusColor!!)
                        }
                    } else if (view._config.tintColor != Color.TRANSPARENT) {
                        frameView.setColorFilter(view._config.tintColor!!)
                    }
                }
            }
        }

        @JvmStatic
        fun setCornerRadii(
            view: RoundedCornerView,
            topLeft: Float?,
            topRight: Float?,
            bottomLeft: Float?,
            bottomRight: Float?
        ) {
            view._config.radius.topLeft = topLeft
            view._config.radius.topRight = topRight
            view._config.radius.bottomLeft = bottomLeft
            view._config.radius.bottomRight = bottomRight
        }

        @JvmStatic
        fun isDlnaServiceRunning(): Boolean {
            try {
                val app = MyApplication.instance
                val systemService: Any? = AppContextHolder.appContext().getSystemService("activity")
                if (systemService != null) {
                    for (info in (systemService as ActivityManager).getRunningServices(Int.MAX_VALUE)) {
                        if (info.service.className == DLNARendererService::class.java.name) {
                            return true
                        }
                    }
                }
            } catch (e: Exception) {
            }
            return false
        }

        @JvmStatic
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun setBackgroundColor(view: RoundedCornerView, color: Int) {
            // The new colour is stored first so that the redraw requested by invalidate already
            // sees it.
            view._config.backgroundColor = color
            view.roundedView?.invalidate()
        }

        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun applyRadius(view: RoundedCornerView, radius: Float) {
            view.setCornerRadii(radius, radius, radius, radius)
            view.roundedView?.invalidate()
        }

        @JvmStatic
        fun compareNullable(first: Comparable<*>?, second: Comparable<*>?): Int {
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            @Suppress("UNCHECKED_CAST")
            return (first as Comparable<Any>).compareTo(second)
        }

        @JvmStatic
        fun applyTvRadius(view: RoundedCornerView, roundedRadius: TvRadius) {
            // The passed TvRadius object itself becomes the config's radius, so later writes
            // through setRadii also change the caller's instance.
            val config = view._config
            config.radius = roundedRadius
            view.roundedView?.invalidate()
        }

        @JvmStatic
        fun copyBytes(
            destinationOffset: Int,
            startIndex: Int,
            endIndex: Int,
            source: ByteArray,
            destination: ByteArray
        ) {
            // endIndex is exclusive; arraycopy copies endIndex - startIndex bytes and throws when
            // either range falls outside its array.
            System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
        }

        @JvmStatic
        fun showSubtitleDialog(supportFragmentManager: FragmentManager, mediaGuid: String, path: String) {
            // Returns early when the state is saved or when a fragment with this tag is already
            // attached, so repeated calls do not stack dialogs.
            if (supportFragmentManager.isStateSaved || supportFragmentManager.findFragmentByTag("NasSubtitleDialog") != null) {
                return
            }
            val dialog = NasSubtitleDialogFragment()
            val bundle = Bundle()
            // The media guid and path go into the fragment's argument bundle under fixed keys
            // before the dialog is added.
            bundle.putString("key_media_guid", mediaGuid)
            bundle.putString("key_path", path)
            dialog.arguments = bundle
            // The dialog is added under its tag, which is the same tag the early-return check
            // looks up.
            dialog.show(supportFragmentManager, "NasSubtitleDialog")
        }

        @JvmStatic
        fun copyObjects(
            destinationOffset: Int,
            startIndex: Int,
            endIndex: Int,
            source: Array<Any?>,
            destination: Array<Any?>
        ) {
            // Both arrays may be the same array; arraycopy handles overlapping ranges as if it
            // copied through a temporary buffer.
            System.arraycopy(
                source,
                startIndex,
                destination,
                destinationOffset,
                endIndex - startIndex
            )
        }

        @JvmStatic
        fun copyObjectsDefault(
            source: Array<Any?>,
            destination: Array<Any?>,
            destinationOffset: Int,
            startIndex: Int,
            endIndex: Int,
            mask: Int
        ) {
            // Each mask bit replaces one argument with its default: 2 sets the destination offset
            // to 0, 4 sets the start to 0, and 8 sets the end to source.size. A mask of 10 copies
            // the whole source from index startIndex to the start of destination.
            copyObjects(
                if ((mask and 2) != 0) 0 else destinationOffset,
                if ((mask and 4) != 0) 0 else startIndex,
                if ((mask and 8) != 0) source.size else endIndex,
                source,
                destination
            )
        }

        @JvmStatic
        fun stackTraceString(e: Throwable): String {
            // Prints the full trace into an in-memory writer. The flush makes sure buffered text
            // reaches the StringWriter before it is read.
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            e.printStackTrace(printWriter)
            printWriter.flush()
            return writer.toString()
        }

        @JvmStatic
        fun copyOfRangeBytes(bytes: ByteArray, fromIndex: Int, toIndex: Int): ByteArray {
            // Checking the upper bound first gives a message naming both toIndex and the size;
            // copyOfRange still throws on a negative fromIndex or one above toIndex.
            checkToIndex(toIndex, bytes.size)
            return bytes.copyOfRange(fromIndex = fromIndex, toIndex = toIndex)
        }

        @JvmStatic
        fun resolveAnimationResource(context: Context, attr: Int): Int {
            // Looks the attribute up in the platform's Activity animation style and returns -1
            // when it is not defined there. The array is recycled before returning.
            val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val resourceId = array.getResourceId(0, -1)
            array.recycle()
            return resourceId
        }

        @JvmStatic
        fun copyOfFloats(
            m: FloatArray,
            newSize: Int,
        ): FloatArray {
            if (newSize < 0) {
                throw IllegalArgumentException()
            }
            val lm = m.size

            if (lm < 0) {
                throw ArrayIndexOutOfBoundsException()
            }

            val m2 = FloatArray(
                newSize
            )

            System.arraycopy(
                m,
                0,
                m2,
                0,
                minOf(
                    newSize,
                    lm
                )
            )

            return m2
        }

        @JvmStatic
        fun strokeInsetFrom(fallback: Float, start: Float, strokeWidth: Float, count: Int): Float {
            return if (count > 0) start + strokeWidth / 2f else fallback
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // Only the upper bound is checked; toIndex equal to size is allowed, since it is
            // exclusive.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        /**
         * calculate the float values from the parameter string of a PathSegment
         * @param s      the parameter string of a PathSegment
         */
        private fun getFloats(s: String): FloatArray {
            // The string length bounds the number count, since every number needs at least one
            // character; the buffer is trimmed to count at the end.
            val results = FloatArray(s.length)
            val length = s.length
            var count = 0
            // the first character is the command
            var startPos = 1

            while (startPos < length) {
                var endPos = startPos
                var isExponential = false
                var hasPoint = false
                // a separator ends the current number
                var calculatedIt = false
                // the separator itself starts the next number ('-' or a second '.')
                var endEarly = false

                while (endPos < s.length) {
                    when (s[endPos]) {
                        ' ' -> {
                            isExponential = false
                            calculatedIt = true
                        }

                        'E', 'e' -> isExponential = true

                        ',' -> {
                            isExponential = false
                            calculatedIt = true
                        }

                        '-' -> {
                            // a dash that does not follow an exponent starts a new number
                            if (endPos != startPos && !isExponential) {
                                calculatedIt = true
                                endEarly = true
                            }
                            isExponential = false
                        }

                        '.' -> {
                            // a second decimal point starts a new number
                            if (!hasPoint) {
                                hasPoint = true
                            } else {
                                // A second decimal point also starts a new number at that point.
                                // Tracing "L10-5.5.5" gives 10, -5.5 and .5.
                                calculatedIt = true
                                endEarly = true
                            }
                            isExponential = false
                        }

                        else -> isExponential = false
                    }
                    if (calculatedIt) {
                        break
                    }
                    endPos++
                }

                // Back-to-back separators such as ", " make an empty range that adds nothing, so
                // repeated separators never produce zeros.
                if (startPos < endPos) {
                    results[count++] = s.substring(startPos, endPos).toFloat()
                }
                startPos = if (endEarly) endPos else endPos + 1
            }

            return copyOfFloats(results, count)
        }

        private fun nextPathSegStartIndex(s: String, pos: Int): Int {
            val n: Int = s.length
            var p: Int = pos
            while (p < n) {
                val c = s[p]
                // Each product is zero or negative exactly when the character lies between the two
                // letters: for 'C', (67 - 90) * (67 - 65) = -46. Exponent markers are excluded so
                // that "1e5" is not split.
                if ((((c.code - 'Z'.code) * (c.code - 'A'.code) <= 0) || ((c.code - 'z'.code) * (c.code - 'a'.code) <= 0)) && c != 'e' && c != 'E'
                ) {
                    return p
                }
                p++
            }
            // With no further command letter, the string length is returned, which ends the
            // segment at the end of the input.
            return p
        }

        // Preference keys under which reportExitInfo saves lastExitTime, lastNormalExitTime and
        // normalExitCount between runs.
        private const val KEY_EXIT_LAST_TIME: String = "exit_last_time"
        private const val KEY_EXIT_NORMAL_LAST_TIME: String = "exit_normal_last_time"
        private const val KEY_EXIT_NORMAL_COUNT: String = "exit_normal_count"

        @JvmField
        var currentTriple: ValueTriple? = null

        // reportExitInfo loads this from preferences when they exist, stops its scan at records
        // older than it, and sets it to the current time after each complete pass.
        @JvmField
        var lastExitTime: Long = 0L // 上一次退出的时间，初始为 0

        @JvmField
        var lastNormalExitTime: Long = 0L // 上一次正常退出的时间，初始为 0

        // Counts normal exits seen since the last daily report; it is saved after every pass and
        // cleared only when the report window rolls over.
        @JvmField
        var normalExitCount: Int = 0 // 正常退出的事件个数，初始为 0

        @JvmField
        var initialized: Boolean = false

        // Probability, compared with Math.random, of copying a trace for an eligible exit; the
        // default 0.0 copies none.
        @JvmField
        var traceSampleRate: Double = 0.0

        @JvmField
        val frameSizeFactors = intArrayOf(1, 2, 3, 6)

        @JvmField
        val mpegSampleRates = intArrayOf(48000, 44100, 32000)

        @JvmField
        val mpeg2SampleRates = intArrayOf(24000, 22050, 16000)

        @JvmField
        val channelCounts = intArrayOf(2, 1, 2, 3, 3, 4, 4, 5)

        // Indexed by bitIndex / 2 in mpegFrameLength, and its 19 entries set that method's upper
        // bound.
        @JvmField
        val bitrateTable = intArrayOf(
            32, 40, 48, 56, 64, 80, 96, 112,
            128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640
        )

        // Frame length table for 44100 Hz
        @JvmField
        val frameLengthTable = intArrayOf(
            69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253,
            1393,
        )

        @JvmField
        val emptyTriple = ValueTriple(null, null, null)

    }
}

// The names the rounded-layout helpers above use for the layout (a RoundedCornerView, such as
// TvConstraintLayout) and for its drawing state (RoundDrawableState): the config's colours, border
// sizes and focus flag are the state's base/active colours, stroke widths and activated flag; its
// focus animator is the state's zoom helper (FocusScaleHelper). The draw steps chain as beforeDraw ->
// clipRounded (the rounded fill and clip: drawShadow) and afterDraw -> drawRounded (the border:
// drawBorder).
private typealias RoundConfig = RoundDrawableState
private typealias FocusAnimator = FocusScaleHelper
private typealias DatabaseBuilder = androidx.room.RoomDatabase.Builder<androidx.room.RoomDatabase>

private fun RoundDrawableState.strokeColor(): Int? = resolveStrokeColor()
private fun RoundDrawableState.fillColor(): Int? = resolveColor()
private fun RoundDrawableState.radiiFor(inset: Float): FloatArray = getInsetRadii(inset)
private val RoundDrawableState.paint get() = lazyCache
private var RoundDrawableState.focused: Boolean
    get() = activated
    set(value) { activated = value }
private var RoundDrawableState.backgroundColor: Int?
    get() = baseColor
    set(value) { baseColor = value }
private var RoundDrawableState.backgroundFocusColor: Int?
    get() = activeColor
    set(value) { activeColor = value }
private var RoundDrawableState.borderColor: Int?
    get() = strokeColor
    set(value) { strokeColor = value }
private var RoundDrawableState.borderFocusColor: Int?
    get() = activeStrokeColor
    set(value) { activeStrokeColor = value }
private var RoundDrawableState.tintColor: Int?
    get() = textColor
    set(value) { textColor = value }
private var RoundDrawableState.tintFocusColor: Int?
    get() = activeTextColor
    set(value) { activeTextColor = value }
private var RoundDrawableState.borderSize: Float?
    get() = strokeWidth
    set(value) { strokeWidth = value }
private var RoundDrawableState.borderFocusSize: Float?
    get() = activeStrokeWidth
    set(value) { activeStrokeWidth = value }
private var RoundDrawableState.focusAnimator: FocusAnimator?
    get() = owner
    set(value) { owner = value }
/** The zoom index lives in the zoom helper it makes (0: none). */
private var RoundDrawableState.zoomIndex: Int
    get() = owner?.index ?: 0
    set(value) { owner = if (value != 0) FocusScaleHelper(value) else null }
private fun FocusAnimator.animate(view: android.view.View, focused: Boolean) = onFocusChange(view, focused)

/** A corner radius; null leaves the corner as it is. */
private var TvRadius.topLeft: Float?
    get() = topLeftRadius
    set(value) { if (value != null) topLeftRadius = value }
private var TvRadius.topRight: Float?
    get() = topRightRadius
    set(value) { if (value != null) topRightRadius = value }
private var TvRadius.bottomLeft: Float?
    get() = bottomLeftRadius
    set(value) { if (value != null) bottomLeftRadius = value }
private var TvRadius.bottomRight: Float?
    get() = bottomRightRadius
    set(value) { if (value != null) bottomRightRadius = value }

private fun RoundedCornerView.drawContentOffset(canvas: Canvas, offset: Float) {
    clipRounded(canvas, offset)
}
private fun RoundedCornerView.drawBorderOffset(canvas: Canvas, offset: Float) = drawRounded(canvas, offset)
private fun RoundedCornerView.drawClippedLayer(canvas: Canvas, config: RoundDrawableState, offset: Float) = drawShadow(canvas, config, offset)
private fun RoundedCornerView.drawBackgroundLayer(canvas: Canvas, config: RoundDrawableState, offset: Float) = drawBorder(canvas, config, offset)

/** The NAS subtitle picker as StreamDialogAction names it. */
fun RoundedViewHelper.Companion.showStreamDialog(supportFragmentManager: FragmentManager, mediaGuid: String, path: String) =
    showSubtitleDialog(supportFragmentManager, mediaGuid, path)
