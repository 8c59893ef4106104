/*
 * Tells whether the device runs API 33 or a later preview, and registers version numbers with
 * VersionRegistry when the object is first used.
 */
package unnamed

import android.os.Build
import java.util.Locale

object SdkVersionUtil {
    @JvmStatic
    fun isAtLeastAndroid13(): Boolean {
        val sdkVersion = Build.VERSION.SDK_INT
        // Below 33, API 32 counts only for a preview codename whose upper-cased form sorts at or
        // after TIRAMISU; "REL" never does.
        return if (sdkVersion >= 33) {
            true
        } else sdkVersion >= 32 && "REL" != Build.VERSION.CODENAME && Build.VERSION.CODENAME.uppercase(Locale.ROOT)
            .compareTo("Tiramisu".uppercase(Locale.ROOT)) >= 0
    }

    /**
     * All four registrations share the API 30 check, so nothing is registered below 30.
     */
    init {
        val sdkVersion = Build.VERSION.SDK_INT
        val versionRegistry = VersionRegistry
        if (sdkVersion >= 30) {
            versionRegistry.register(30)
        }
        if (sdkVersion >= 30) {
            versionRegistry.register(31)
        }
        if (sdkVersion >= 30) {
            versionRegistry.register(33)
        }
        if (sdkVersion >= 30) {
            versionRegistry.register(1000000)
        }
    }
}
