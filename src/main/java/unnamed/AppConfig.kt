/*
 * Settings of the embedded update and report SDK, built once from an AppConfigBuilder
 * (MediaUtils2.obtainConfig) and shared through instance.
 */
package unnamed

import android.app.Application
import android.content.Context
import java.lang.ref.WeakReference

class AppConfig {
    var application: Application? = null
    var appId: String? = null
    var appVersion: String? = null
    var channel: String? = null
    var deviceId: String? = null
    var cacheDir: String? = null
    var debug: Boolean = false
    var logEnabled: Boolean = false
    var autoCheck: Boolean = false
    var timeout: Long = 0L
    var listener: Any? = null
    var userId: String? = null
    var region: String? = null
    var language: String? = null
    var extras: Map<String, Any?>? = null
    var headers: Map<String, String>? = null
    var serverUrl: String? = null
    var retryCount: Int = 0
    var hostRef: WeakReference<Any?>? = null

    companion object {
        @JvmStatic
        @Volatile
        var instance: AppConfig? = null

        /** Build flavour reported with remote-config requests. */
        @JvmStatic
        var mod: String = "release"

        @JvmStatic
        val mAppContext: Context
            get() = instance?.application ?: ResourceUtil.appContext

        /** Whether the player shows its transport debug row; only test builds do. */
        @JvmStatic
        fun debugPlaybackTransportLine(): Boolean = false
    }
}
