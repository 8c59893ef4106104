/*
 * Runs the in-app update flow: showUpdateTip decides whether to show an update dialog, and
 * startDownload sets up the shared DownloadManager singleton and downloads the APK on a new
 * thread. Events from that thread are re-posted to the main looper and sent to every listener on
 * the singleton. A pending storage-permission request is tracked in prepared, and
 * onRequestPermissionsResult then either resumes with updateInfo or reports failure.
 */
package unnamed

import android.app.Activity
import com.azhon.appupdate.listener.OnDownloadListener
import com.azhon.appupdate.manager.DownloadManager
import com.azhon.appupdate.manager.HttpDownloadManager
import java.io.File
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.lorviro.base.entity.config.DownloadedApkInfo
import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.base.utils.GsonUtils
import com.lorviro.tv.R
import com.lorviro.tv.utils.upgrade.AppUpgrade
import com.lorviro.tv.widgets.dialog.DownloadAppDialog
import com.lorviro.tv.widgets.dialog.UpdateTipDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AppUpdateController(val activity: FragmentActivity) : UpdateCheckController(activity) {

    var updateInfo: UpdateAppInfo? = null
    var downloadDialog: DownloadAppDialog? = null
    var callback: kotlinx.coroutines.Job? = null

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Acts only on results for a request this controller started, and clears prepared first so
        // that a repeated result is ignored.
        if (prepared) {
            prepared = false
            // An empty or denied result goes as an error to every listener on the singleton, not
            // only to this controller's listener.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                DownloadManager.getInstance().listeners.forEach { it.onError(Exception("request permission fail")) }
            } else {
                // resume
                startDownload(updateInfo)
            }
        }
    }

    /** Set while the storage permission asked for by [startDownload] is pending. */
    var prepared: Boolean = false

    fun startDownload(info: UpdateAppInfo?) {
        if (activity.isInvalid()) return
        val listener = ItemClickListener2(14, this)
        val it = info ?: return
        // For versionCode 12 this gives the file name FN_TV_12.apk.
        val apkName = "FN_TV_${it.versionCode}.apk"
        if (it.url.isEmpty()) {
            Log.e("AppUpdate.DownloadManager", "apkUrl can not be empty!")
            return
        }
        val manager = DownloadManager.getInstance()
        manager.apkUrl = it.url
        manager.apkName = apkName
        val cachePath = activity.externalCacheDir?.path ?: activity.cacheDir.path
        manager.downloadPath = cachePath
        // Listeners stay on the singleton across calls, so the new listener is added only if no
        // equal one is already registered.
        if (!manager.listeners.contains(listener)) manager.listeners.add(listener)
        // Outside the app cache dir, storage permission is required on API 23..28
        if (manager.downloadPath != cachePath && Build.VERSION.SDK_INT in 23..28 &&
            activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
        ) {
            // Set before the request so onRequestPermissionsResult knows to resume.
            prepared = true
            activity.requestPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 1001)
            return
        }
        // Reuses the HttpDownloadManager already on the singleton, or creates one for the cache
        // path and stores it there for later calls.
        val downloader = manager.httpManager ?: HttpDownloadManager(cachePath).also { d -> manager.httpManager = d }
        // The download blocks, so it runs on its own thread; listeners hear about it on the main
        // thread.
        val main = android.os.Handler(android.os.Looper.getMainLooper())
        Thread {
            downloader.download(manager.apkUrl, manager.apkName, object : OnDownloadListener {
                override fun onStart() {
                    main.post { manager.listeners.forEach { l -> l.onStart() } }
                }

                override fun onDownloading(max: Int, progress: Int) {
                    main.post { manager.listeners.forEach { l -> l.onDownloading(max, progress) } }
                }

                override fun onDone(apk: File) {
                    // Runs on the download thread and saves the path, version and md5 before the
                    // listeners hear of completion, under a key such as
                    // key_download_apk_prefix_12.
                    UpdateManager.downloadedApkInfo = DownloadedApkInfo(it.versionCode, apk.absolutePath, it.md5)
                    KeyValueStore().putValue(GsonUtils.toJson(UpdateManager.downloadedApkInfo)!!, "key_download_apk_prefix_${it.versionCode}")
                    main.post { manager.listeners.forEach { l -> l.onDone(apk) } }
                }

                override fun onCancel() {
                    main.post { manager.listeners.forEach { l -> l.onCancel() } }
                }

                override fun onError(e: Throwable) {
                    main.post { manager.listeners.forEach { l -> l.onError(e) } }
                }
            })
        }.start()
    }

    /**
     * 显示更新弹窗
     */
    override fun showUpdateTip(info: UpdateAppInfo?) {
        (value as AppUpgrade?)?.let {
            // A null info is still passed to the listener, so callers learn there is no update,
            // and then nothing is shown.
            if (info == null) {
                it.listener?.invoke(null)
                return
            }
            it.listener?.invoke(info)
            // 是否需要展示
            when (it.tipsType) {
                // Forced tips skip the date check, and any type other than the two handled here
                // returns without showing a dialog.
                UpgradeTipType.TYPE_SHOW_FORCE -> Unit

                UpgradeTipType.TYPE_SHOW_ONCE_PER_DAY -> {
                    // When focusUpgrade is set the tip shows every time; otherwise it is
                    // suppressed if the stored yyyyMMdd stamp equals today's.
                    if (!info.focusUpgrade) {
                        val lastShow = KeyValueStore().getString("key_last_show_update")
                        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                            .format(Calendar.getInstance().time)
                        if (!lastShow.isNullOrEmpty() && lastShow == today) return
                    }
                }

                else -> return
            }
            val targetActivity = it.hostActivity
            // Skips when a tip dialog from this AppUpgrade is still showing, so repeated checks do
            // not stack dialogs, or when the host activity is invalid.
            if (it.tipDialog?.isShowing == true || targetActivity.isInvalid()) {
                return
            }
            val dialog = UpdateTipDialog(targetActivity, info)
            dialog.installCallback = UpgradeResultCallback(it, info, 0)
            dialog.downloadCallback = UpgradeResultCallback(it, info, 1)
            it.tipDialog = dialog
            dialog.show()
            // 记录本次显示时间
            val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                .format(Calendar.getInstance().time)
            // Written after every shown dialog, forced ones included, so a later once-per-day
            // check on the same day returns early.
            KeyValueStore().putValue(today, "key_last_show_update")
        }
    }

}
