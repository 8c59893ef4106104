package unnamed

import com.lorviro.tv.bean.VideoServerModel
import okhttp3.Headers

/**
 * Entry to the saved server and login (held by [LoginManager]) plus two small helpers for server
 * responses.
 */
object ServerManager {
    /** Set once the splash screen has finished its start-up work. */
    @JvmStatic
    @set:JvmName("readyField")
    var ready: Boolean = false

    @JvmStatic
    fun setReady(value: Boolean) {
        ready = value
    }

    @JvmStatic
    fun getInstance(): LoginManager = LoginManager.instance

    /**
     * True when a 401 answer says that the server wants its access code: the response then
     * carries the header `x-access-code-required: true` (or `1`).
     */
    @JvmStatic
    fun isTokenInvalid(headers: Headers?, code: Int): Boolean {
        if (code != 401) return false
        val flag = headers?.get("x-access-code-required") ?: return false
        return flag == "1" || flag.equals("true", ignoreCase = true)
    }

    /** Opens [item] of a home row the way a click on it does. */
    @JvmStatic
    fun openItem(context: android.content.Context, item: Any?) {
        MediaNavigator.open(context, item)
    }
}
