/*
 * Static helpers that mostly forward to AppContext, AppLogger, NetworkHelper, CoroutineLauncher,
 * KeyValueStore, LoginManager and VideoPlayHelper, marked `@JvmStatic` so Java callers can reach
 * them without `INSTANCE`. Several methods are plain aliases of one another: `getContext` and
 * `getAppContext`, and `initNetwork` and `reloadServer`. The nested `UserStore` and
 * `PlayRecordManager` objects are also returned by accessor functions. `PlayRecordManager` keeps
 * one `VideoPlayHelper` for the whole process.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.util.Log
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.user.UserInfoModel
import org.json.JSONObject

/** Shared helpers: app context, logging, server client set-up, small view/data utilities. */
object CommonUtils {
    /**
     * Read once when the object is first initialised; it does not change while the process runs.
     */
    @JvmField
    val SDK_INT: Int = Build.VERSION.SDK_INT

    @JvmStatic
    fun getInstance(): CommonUtils = this

    @JvmStatic
    fun getContext(): Context = AppContext.getContext()

    @JvmStatic
    fun getAppContext(): Context = AppContext.getContext()

    @JvmStatic
    fun log(tag: String?, message: String?) = AppLogger.log(tag, message)

    @JvmStatic
    fun logDebug(tag: String?, message: String?) = AppLogger.debug(tag, message)

    /** Re-creates the server HTTP client for the saved server (see [NetworkHelper.initHttpUtilDefault]). */
    @JvmStatic
    fun initNetwork(context: Context?, mask: Int, isTempService: Boolean) {
        // A null context falls back to the application context.
        NetworkHelper.initHttpUtilDefault(context ?: getContext(), mask, isTempService)
    }

    @JvmStatic
    fun reloadServer(context: Context?, mask: Int, isTempService: Boolean) = initNetwork(context, mask, isTempService)

    /** Runs [block] in the lifecycle scope of [owner]. */
    @JvmStatic
    fun launchOnLifecycle(owner: LifecycleOwner, block: Any?) = CoroutineLauncher.launch(owner, block)

    @JvmStatic
    fun <T> toList(items: Array<T>): MutableList<T> = items.toMutableList()

    /** Stores [value] under [key] in the app's key-value store. */
    @JvmStatic
    fun putValue(key: String, value: Any) {
        // Each call creates a new `KeyValueStore`. Note that it takes the value first and the key
        // second, the reverse of this method.
        KeyValueStore().putValue(value, key)
    }

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = a == b

    /**
     * The added 0.5 rounds positive results to the nearest pixel. Example: 3 dp at density 2.75
     * gives 8.25 + 0.5 = 8.75, which becomes 8.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * getContext().resources.displayMetrics.density + 0.5f).toInt()

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> lazyValue(mode: LazyMode, initializer: Any?): Lazy<T> {
        // A non-function `initializer` fails this cast immediately. The initializer itself runs
        // only on the first read of the returned `Lazy`.
        val init = initializer as () -> Any?
        val threadMode = when (mode) {
            LazyMode.SYNCHRONIZED -> LazyThreadSafetyMode.SYNCHRONIZED
            LazyMode.PUBLICATION -> LazyThreadSafetyMode.PUBLICATION
            LazyMode.NONE -> LazyThreadSafetyMode.NONE
        }
        // The cast to `T` is unchecked because of erasure, so a wrong type surfaces only where the
        // caller uses the value.
        return lazy(threadMode) { init() as T }
    }

    @JvmStatic
    fun hide(view: View?) {
        // A null view is ignored. GONE also removes the view from layout, unlike INVISIBLE.
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun loadString(context: Context, @StringRes res: Int): String = context.getString(res)

    @JvmStatic
    fun getColor(context: Context, @ColorRes res: Int): Int = ContextCompat.getColor(context, res)

    /**
     * Throws `IllegalArgumentException` when the cursor has no column with that name.
     */
    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int = cursor.getColumnIndexOrThrow(name)

    @JvmStatic
    fun calculateDiff(callback: DiffUtil.Callback): DiffUtil.DiffResult = DiffUtil.calculateDiff(callback)

    @JvmStatic
    fun newAttributes(): JSONObject = JSONObject()

    @JvmStatic
    fun newReportParams(context: Context?, category: String, subType: String, meta: Any?): JSONObject =
        CoroutineLauncher.buildParams(context, category, subType, meta)

    /** The signed-in user of the saved server. */
    object UserStore {
        // Queries LoginManager on every call; nothing is cached here.
        @JvmStatic
        fun getUserInfo(): UserInfoModel? = LoginManager.instance.getLoginUser()
    }

    @JvmStatic
    fun userStore(): UserStore = UserStore

    /** Keeps the local play record (position, subtitle and audio choices) of what is playing. */
    object PlayRecordManager {
        /**
         * One helper is shared by every `record` call.
         */
        private val helper = VideoPlayHelper()

        @JvmStatic
        fun record(info: PlayInfoModel?) {
            // Exceptions from loading the play info are logged as a warning and swallowed, so a
            // failed record never reaches the caller. Errors are not caught.
            try {
                helper.loadPlayInfo(info)
            } catch (e: Exception) {
                Log.w("PlayRecordManager", "record failed: ${e.message}")
            }
        }
    }

    @JvmStatic
    fun playRecordManager(): PlayRecordManager = PlayRecordManager
}
