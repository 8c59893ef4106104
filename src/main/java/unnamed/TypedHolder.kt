/*
 * Bundles three untyped slots (value, extra, path) whose meaning is fixed by the integer type tag
 * that each constructor sets. The roles the app uses: the stream list of the media stream dialog
 * (tag 15), the actor row of a detail page (tag 3) and the watch-progress row of a detail page
 * (tag 18, bindProgress).
 * The other roles, over interfaces and types that exist nowhere here, stand in
 * TypedHolderUnused.kt, kept out of the build.
 */
package unnamed

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.trbox.widget.TrBoxListRecyclerView
import com.lorviro.tv.R
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 存放type 派发
 */
open class TypedHolder {

    companion object {

        /**
         * Shared instance, created on the first getInstance call. It is volatile so that
         * getInstance's first null check, which runs without the lock, sees a fully built holder.
         */
        @Volatile
        @JvmField
        var instance: TypedHolder? = null

        @JvmField
        var spare: TypedHolder? = null

        /**
         * Global monitor taken by setBitmap, so bitmap assignments into image asset entries are
         * serialized across all holders.
         */
        @JvmField
        val lock = Any()

        /**
         * Throws UnsupportedClassVersionError when running on API 29 or newer, and returns
         * normally below that.
         */
        @JvmStatic
        fun requireLegacyApi() {
            if (Build.VERSION.SDK_INT >= 29) {
                throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
            }
        }


        /**
         * Double-checked locking on the class object. The outer check skips the lock once the
         * holder exists, and the inner check stops two threads that both saw null from each
         * building a holder. The shared holder has tag 0, with value and path set to empty strings
         * and extra set to "0".
         */
        @JvmStatic
        fun getInstance(): TypedHolder {
            if (instance == null) {
                synchronized(TypedHolder::class.java) {
                    if (instance == null) {
                        val holder = TypedHolder(0, false)
                        holder.value = ""
                        holder.extra = "0"
                        holder.path = ""
                        instance = holder
                    }
                }
            }
            return instance!!
        }

    }

    /**
     * Role tag chosen by the constructor; bindProgress assumes tag 18.
     */
    @JvmField
    var type: Int = 0

    /**
     * Primary slot, whose runtime type depends on the tag: the progress container for 18.
     */
    @JvmField
    var value: Any? = null

    /**
     * Secondary slot, also tag-dependent: the progress bar for 18.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Third slot, tag-dependent: the stream list for 15 and the remaining-time label for 18.
     */
    @JvmField
    var path: Any? = null

    /**
     * Sets only the tag. flag is ignored and all three slots stay null, so the caller must fill
     * them.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Generic form that stores value, extra and path in that order, under any
     * tag.
     */
    constructor(value: Any?, extra: Any?, path: Any?, type: Int) {
        this.type = type
        this.value = value
        this.extra = extra
        this.path = path
    }

    // type = 15
    constructor(items: List<*>) {
        // path is the list the stream adapter shows; value and extra start as empty lists.
        type = 15
        path = items
        value = ArrayList<Any?>(items.size)
        extra = ArrayList<Any?>(items.size)
    }

    // type = 3
    constructor(recyclerView: TrBoxListRecyclerView, titleView: TextView) {
        type = 3
        value = recyclerView
        extra = titleView
    }

    // type = 14 或 5
    constructor(type: Int) {
        this.type = type
    }

    // type = 18
    constructor(container: LinearLayout, progressBar: ProgressBar, textView: TextView) {
        type = 18
        value = container
        extra = progressBar
        path = textView
    }

    // type = 18：观看进度在 1%~99% 之间时显示进度与剩余时长
    fun bindProgress(model: ItemDetailModel?) {
        val container = value as View
        if (model == null) {
            return
        }
        // A missing watched time or duration counts as 0, and a zero duration hides the container.
        // For example, 600 watched out of 3600 gives 16.7 percent, a progress of 16, and a label
        // built from the formatted remaining 3000.
        val watchedTs = model.watchedTs
        var total = 0
        val watched: Int = watchedTs ?: 0
        val duration = model.duration
        if (duration != null) {
            total = duration
        }
        if (total != 0) {
            val percent = watched.toDouble() / total * 100
            // Both bounds are exclusive, so exactly 1 percent or exactly 99 percent hides the bar.
            if (percent > 1.0 && percent < 99.0 && total > 0 && watched < total) {
                ViewVisibility.visible(container)
                (extra as ProgressBar).progress = percent.toInt()
                val remaining = TimeFormat.formatDuration(total - watched)
                (path as TextView).text = ResUtils.getString(R.string.play_remaining_s, remaining)
                return
            }
        }
        ViewVisibility.gone(container)
    }

    private fun emptyHook() {}

    private fun emptyHookSecondary() {}

    /**
     * Returns value when it is a non-empty string, otherwise path. Both slots must hold strings or
     * null.
     */
    fun getPrimaryOrFallback(): String? {
        return (if (!TextUtils.isEmpty(value as String?)) value else path) as String?
    }

    /**
     * Adds the item at the end and reports one insertion at the old size; with 4 items this calls
     * notifyItemRangeInserted(4, 1).
     */
    fun append(item: Any?) {
        val items = path as ArrayList<Any?>
        val size = items.size
        items.add(size, item)
        (value as AdapterObservable).notifyItemRangeInserted(size, 1)
    }

    // 按位置有序插入一个采样点
    fun insertSample(xVal: Double, yVal: Float) {
        val len = (value as FloatArray).size + 1
        // A missing x makes binarySearch return a negative value, which is turned into the
        // insertion point; an existing x keeps its index. With positions [0.0, 0.5, 1.0] and x of
        // 0.25, loc becomes 1.
        var loc = Arrays.binarySearch(extra as DoubleArray, xVal)
        if (loc < 0) {
            loc = -loc - 1
        }
        // Both arrays grow by one slot, and path is replaced by a zero-filled array of the new
        // length.
        extra = Arrays.copyOf(extra as DoubleArray, len)
        value = Arrays.copyOf(value as FloatArray, len)
        path = DoubleArray(len)
        val positions = extra as DoubleArray
        // Shifts the positions from loc onward one place to the right, so x can be written at loc.
        System.arraycopy(positions, loc, positions, loc + 1, len - loc - 1)
        System.arraycopy(value as FloatArray, loc, value as FloatArray, loc + 1, len - loc - 1)
        (extra as DoubleArray)[loc] = xVal
        (value as FloatArray)[loc] = yVal
    }

    /**
     * Empty or null keys are ignored. The pending map is created lazily under the flag's monitor
     * with a second null check, so concurrent first calls create only one map. A null value is
     * stored as an empty string, since ConcurrentHashMap does not accept null values.
     */
    fun putValue(key: String?, value: String?) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        if ((path as ConcurrentHashMap<*, *>?) == null) {
            val guard = extra as AtomicBoolean
            synchronized(guard) {
                if ((path as ConcurrentHashMap<*, *>?) == null) {
                    path = ConcurrentHashMap<String, String>()
                }
            }
        }
        if (value != null) {
            (path as ConcurrentHashMap<String, String>)[key!!] = value
            return
        }
        (path as ConcurrentHashMap<String, String>)[key!!] = ""
    }

    // 对周期曲线分段积分，得到归一化位置处的累计值
    fun interpolate(line: Double): Double {
        // x is clamped to the range 0 to 1. extra holds sorted positions, value holds the period
        // at each position and path holds the running integral at each position; between two
        // positions the period changes linearly.
        var x = line
        if (x < 0.0) {
            x = 0.0
        } else if (x > 1.0) {
            x = 1.0
        }
        val index = Arrays.binarySearch(extra as DoubleArray, x)
        if (index > 0) {
            return (path as DoubleArray)[index]
        }
        if (index != 0) {
            // For a negative search result, endIndex is the first position above x, and the
            // position before it starts the interval. The result is the stored integral at the
            // start plus the exact integral of the linear period from the start to x. With
            // positions [0, 1], periods [1, 3] and a start integral of 0, x of 0.5 gives a slope
            // of 2 and a result of 0.25 + 0.5 = 0.75.
            val insertion = -index
            val endIndex = insertion - 1
            val periods = value as FloatArray
            val endPeriod = periods[endIndex]
            val startIndex = insertion - 2
            val startPeriod = periods[startIndex]
            val positions = extra as DoubleArray
            val endPosition = positions[endIndex]
            val startPosition = positions[startIndex]
            val slope = (endPeriod - startPeriod) / (endPosition - startPosition)
            return (x * x - startPosition * startPosition) * slope / 2.0 +
                    ((x - startPosition) * (startPeriod - slope * startPosition) + (path as DoubleArray)[startIndex])
        }
        // Reached only when x equals the first position exactly.
        return 0.0
    }

    /**
     * Sine of the integral at x scaled by 2π, so each whole unit of accumulated period makes one
     * full cycle.
     */
    fun sinWave(x: Double): Double {
        return Math.sin(interpolate(x) * 6.283185307179586)
    }
}
