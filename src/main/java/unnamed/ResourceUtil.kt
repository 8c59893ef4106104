/*
 * App-wide resource access and the shared activity tracker. appContext is set by the application
 * during start-up; before that the application instance itself is used.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import com.lorviro.tv.app.MyApplication

@SuppressLint("StaticFieldLeak")
object ResourceUtil {
    private var context: Context? = null

    @JvmStatic
    var appContext: Context
        get() = context ?: MyApplication.instance!!
        set(value) { context = value }

    @JvmStatic
    @Volatile
    var initialized: Boolean = false

    /** Marker a completing coroutine returns while it still waits for its children. */
    @JvmField
    val PENDING_STATE: Any = Any()

    @JvmStatic
    fun getActivityTracker(): ActivityTracker = ActivityTracker.lazyInstance.value

    @JvmStatic
    fun getColor(resId: Int): Int = appContext.getColor(resId)

    @JvmStatic
    fun getString(resId: Int): String = appContext.getString(resId)

    @JvmStatic
    fun getFormattedString(resId: Int, vararg args: Any?): String = appContext.getString(resId, *args)

    /** Text shown as is; a null title becomes empty. */
    @JvmStatic
    fun localize(text: String?): String = text ?: ""

    /** A completed state is its own value, except a boxed failure or incomplete marker. */
    @JvmStatic
    fun unboxState(state: Any?): Any? = state

    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = a == b
}
