/*
 * Holds the settings for one app update check and starts either the update dialog or the download
 * service. The fields are filled in by the caller, and `context` must be set before
 * `checkForUpdate()`, because reading an unset `lateinit` property throws. `checkForUpdate()`
 * either starts `DownloadService` directly or compares versions first. `reset()` undoes the shared
 * state: it flags the running download task, empties the listeners and the cached reference, and
 * clears the shared `instance`.
 */
package unnamed

import android.app.Application
import android.content.Intent
import android.os.Build
import android.util.Log
import com.azhon.appupdate.R
import com.azhon.appupdate.listener.OnDownloadListener
import com.azhon.appupdate.service.DownloadService
import com.azhon.appupdate.view.UpdateDialogActivity
import java.io.Serializable
import java.lang.ref.WeakReference

class AppUpdateManager : Serializable {

    companion object {
        private const val TAG = "AppUpdate.DownloadManager"

        @JvmField
        var instance: AppUpdateManager? = null
    }

    @JvmField
    var listeners = ArrayList<OnDownloadListener>()
    @JvmField
    var prepared = false
    @JvmField
    var targetDirectory: String? = null
    @JvmField
    var silentDownload = false
    @JvmField
    var versionName: String? = null
    @JvmField
    var title: String? = null
    @JvmField
    var description = ""
    @JvmField
    var apkName: String? = null
    @JvmField
    var latestVersionCode = 0
    @JvmField
    var downloadUrl: String? = null
    @JvmField
    var forceUpdate = false
    @JvmField
    var md5: String? = null
    @JvmField
    var showNotification = false
    @JvmField
    var smallIcon = 0
    @JvmField
    var largeIcon = 0
    @JvmField
    var notificationId = 0
    @JvmField
    var dialogWidth = 0
    @JvmField
    var dialogHeight = 0

    @JvmField
    var cachedRef: WeakReference<*>? = null
    @JvmField
    var downloadTask: com.azhon.appupdate.manager.HttpDownloadManager? = null
    lateinit var context: Application

    fun reset() {
        // This only sets the task's `cancelled` flag and leaves `downloadTask` assigned, so the
        // running download has to check that flag itself.
        downloadTask?.cancelled = true
        listeners.clear()
        cachedRef?.clear()
        cachedRef = null
        prepared = false
        instance = null
    }

    fun checkForUpdate() {
        // `Int.MIN_VALUE` skips the version comparison and the dialog, and goes straight to the
        // download service.
        if (latestVersionCode == Int.MIN_VALUE) {
            val intent = Intent(context, DownloadService::class.java)
            context.startService(intent)
            return
        }

        // An empty description is only logged, and the check still goes on.
        if (description.isEmpty()) {
            Log.e(TAG, "apkDescription can not be empty!")
        }
        // API 28 and up read `longVersionCode`; older versions widen the deprecated int
        // `versionCode` so both branches yield a Long.
        @Suppress("DEPRECATION")
        val currentVersionCode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).longVersionCode else context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()
        // For example, latest 5 against installed 4 opens the dialog, while 4 against 4 only logs
        // the message. `FLAG_ACTIVITY_NEW_TASK` is needed because the activity is started from an
        // Application context.
        if (latestVersionCode > currentVersionCode) {
            val intent =
                Intent(context, UpdateDialogActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            val msg = context.resources.getString(R.string.app_update_latest_version)
            Log.d(TAG, msg)
        }
    }
}
