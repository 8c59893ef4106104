/*
 * Holds display and list settings for an activity, taking its Application in init and picking a
 * cache directory at construction, where the external cache path is preferred and the internal
 * cache path is the fallback.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import java.io.File

class CacheConfig(activity: Activity) {
    val application: Application

    init {
        this.application = activity.getApplication()
    }

    val activity: Activity = activity

    var title: String? = ""
    var subtitle: String? = ""
    val minValue: Int = Int.MIN_VALUE
    val prefix: String? = ""

    /**
     * Declared after the init block on purpose, because initialisers run in order and
     * resolveCacheDir reads application.
     */
    var cacheDir: String? = resolveCacheDir()


    var label: String? = ""

    val entries: ArrayList<Any> = ArrayList<Any>()

    val enabled: Boolean = true

    var visible: Boolean = true

    var index: Int = -1
    val key: String = ""
    val source: String = ""
    val rowIndex: Int = -1
    val columnIndex: Int = -1
    val spanCount: Int = -1
    val maxItems: Int = -1


    fun resolveCacheDir(): String? {
        val app: Context = application
        val path: String? = app.externalCacheDir?.path
        if (path != null) {
            try {
                val dir = File(path)
                // mkdirs runs only when the directory is missing, and any exception here falls
                // through to the internal cache path.
                if ((dir.exists() || dir.mkdirs()) &&
                    dir.canWrite()
                ) {
                    return path
                }
            } catch (ignore: Exception) {
            }
        }
        return app.cacheDir.path
    }

}
