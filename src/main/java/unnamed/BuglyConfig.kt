/*
 * Process-wide mutable configuration shared through one object: an enable flag, preferences,
 * callbacks, the application, a store and a once-only init flag.
 */
package unnamed

import android.app.Application
import android.content.SharedPreferences

import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

object BuglyConfig {

    var enabled: Boolean? = true

    var prefs: SharedPreferences? = null

    var callbacks: Callbacks? = null

    var app: Application? = null

    val store = ConfigStore2()

    var prefsWriter = ViewCallbackHolder(0x11, prefs?.edit())

    val settings = UrlMeta().apply {
        authorizationUrl = ""
    }

    /**
     * Starts false, and compareAndSet can flip it exactly once across threads.
     */
    val initFlag = AtomicBoolean(false)

    private val settings2 = JSONObject()
}
