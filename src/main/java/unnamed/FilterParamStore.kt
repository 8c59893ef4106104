package unnamed

import android.os.Handler

/**
 * Merged holder. Built with an int it holds the request parameters of a media list (filters,
 * sort, page); built with a [LaunchMonitor] it holds the launch monitor's main-thread handler hook.
 */
class FilterParamStore private constructor(private val type: Int, @JvmField val monitor: LaunchMonitor?) {

    constructor(type: Int) : this(type, null)

    constructor(monitor: LaunchMonitor) : this(-1, monitor)

    /** The list request parameters; "page" starts at 0. */
    @JvmField
    val map: HashMap<String, Any?> = hashMapOf("page" to 0, "page_size" to 50)

    /** Same map as [map]. */
    val paramMap: HashMap<String, Any?> get() = map

    /** Sets parameter [key]; a null value, or the empty key of a filter row's All, removes it. */
    fun putParam(value: Any?, key: String) {
        if (value == null || value == "") map.remove(key) else map[key] = value
    }

    /** The hook callback installed on the main thread's handler. */
    @JvmField
    var secondary: Handler.Callback? = null

    @JvmField
    var enabled: Boolean = false

    companion object {
        /** The main thread's ActivityThread handler (mH). */
        @JvmStatic
        fun getActivityThreadHandler(): Handler {
            val threadClass = Class.forName("android.app.ActivityThread")
            val current = threadClass.getDeclaredMethod("currentActivityThread").invoke(null)
            val field = threadClass.getDeclaredField("mH")
            field.isAccessible = true
            return field.get(current) as Handler
        }
    }
}
