package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.lorviro.base.entity.config.DownloadedApkInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * Resource look-ups against the application context, a few API-level checks and the state of
 * the running app update.
 */
object ColorResolver {

    @JvmStatic
    val context: Context
        get() = AppContext.getContext()

    @JvmStatic
    val appContext: Context
        get() = AppContext.getContext()

    /** The download started by the update dialog, if any. */
    @JvmStatic
    var downloadManager: AppUpdateManager? = null

    /** The apk downloaded by the last update, if known in this process. */
    @JvmStatic
    var downloadedApk: DownloadedApkInfo? = null

    @JvmStatic
    fun getString(@StringRes res: Int): String = context.getString(res)

    @JvmStatic
    fun getString(@StringRes res: Int, vararg args: Any?): String = context.getString(res, *args)

    @JvmStatic
    fun resolveString(@StringRes res: Int): String = context.getString(res)

    /** A string whose one placeholder takes a number, e.g. "%d episodes". */
    @JvmStatic
    fun getStringWithCount(@StringRes res: Int, count: Int): String = context.getString(res, count)

    /** A string whose one placeholder takes text. */
    @JvmStatic
    fun getStringWithText(@StringRes res: Int, text: String?): String = context.getString(res, text)

    @JvmStatic
    fun formatString(@StringRes res: Int, vararg args: Any?): String = context.getString(res, *args)

    @JvmStatic
    fun getColor(@ColorRes res: Int): Int = ContextCompat.getColor(context, res)

    @JvmStatic
    fun resolveColor(@ColorRes res: Int): Int = getColor(res)

    @JvmStatic
    fun getDrawable(@DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(context, res)

    @JvmStatic
    fun isNullOrEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    /** Long.compare is available (API 19 and up). */
    @JvmStatic
    fun isModernApi(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

    @JvmStatic
    fun isJellyBeanMr2OrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2

    /** Platform fragment lifecycle callbacks exist from API 26. */
    @JvmStatic
    fun isFragmentCallbackSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** Checks a sub-range [from, to) of a list of the given size. */
    @JvmStatic
    fun checkRange(from: Int, to: Int, size: Int) {
        if (from < 0 || to > size) throw IndexOutOfBoundsException("fromIndex: $from, toIndex: $to, size: $size")
        if (from > to) throw IllegalArgumentException("fromIndex: $from > toIndex: $to")
    }

    @JvmStatic
    fun calculateDiff(callback: DiffUtil.Callback): DiffUtil.DiffResult = DiffUtil.calculateDiff(callback)

    /** Starts a suspend block (a receiver-taking suspend lambda) on its dispatcher. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun startCoroutineCancellable(block: Function2<Any?, Any?, Any?>, receiver: Any?, completion: Continuation<*>) {
        (block as suspend (Any?) -> Any?)
            .createCoroutineUnintercepted(receiver, completion as Continuation<Any?>)
            .intercepted()
            .resumeWith(Result.success(Unit))
    }
}
