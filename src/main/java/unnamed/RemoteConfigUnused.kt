/*
 * RemoteConfig.reportConfigParams, kept out of the build: nothing calls it, in the build or in
 * the first commit, and it launches the sync through ServerRepository (its shared instance, scope
 * and Transfer block) and a ConfigSyncCallback(owner, 0), none of which exists here (the tree's
 * ConfigSyncCallback.kt holds StorageWriteCallback; the splash refreshes the config through
 * ConfigStore). See the README; it keeps the class's first-commit name.
 */
package unnamed

import android.os.Bundle
import com.welririx.tools.ParcelableAnyMap
import com.tencent.mmkv.MMKV
import java.util.Timer
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock

class RemoteConfig {
    fun reportConfigParams() {
        val i = Pair(
            "hash",
            if (hashPolicy.includeHash) cachedHash else ""
        )
        val context = AppConfig.mAppContext
        // Stays unknown when the package lookup throws or returns no versionName.
        var appVersion = "unknown"
        try {
            val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            if (versionName != null) {
                appVersion = versionName
            }
        } catch (e: Exception) {
        }
        val c = Pair("app_version", appVersion)
        val n = Pair("mod", AppConfig.mod)
        val k = Pair("keys", "")

        // linkedMapOf keeps the order hash, app_version, mod, keys.
        val params = linkedMapOf(i, c, n, k)
        // Creates the shared repository on first use.
        if (ServerRepository.mInstance == null) ServerRepository.mInstance = ServerRepository()
        val repository = ServerRepository.mInstance
        val p = ErrorCallback(22)
        val callback = ConfigSyncCallback(this, 0)
        CoroutineLauncher.launch(repository!!.scope, null, Transfer(repository, params, p, callback, null, 4), 3)
    }
}
