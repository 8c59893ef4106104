/*
 * Process-wide singleton holding reporting settings and shared handles. Its fields and init block
 * run in declaration order on first access, and application, preferences and reporter start out
 * null.
 */
package unnamed

import android.app.Application
import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

object ReportConfig {
    var application: Application? = null

    /** Per-project report settings, rebuilt on each start (the splash clears it). */
    val projectMap: MutableMap<String, Any?> = HashMap()

    val logger = LogHub.printer
    var preferences: SharedPreferences? = null


    val config = UrlMeta().apply { authorizationUrl = "" }
    var prefsEditor = preferences?.edit().let {
        PlaybackCallbacks(21, it)
    }

    init {
        JSONObject()
    }

    var enabled: Boolean? = true

    val initialized: AtomicBoolean = AtomicBoolean(false)

    /** The monitoring SDK's database helper; its class (AppDatabase) stays out of the build and nothing sets this. */
    var reporter: Any? = null
}
