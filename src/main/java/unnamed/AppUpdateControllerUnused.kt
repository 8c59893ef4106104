/*
 * The first commit's download members of AppUpdateController: the lazy helper, the permission
 * result and startDownload over the updater's builder (CacheConfig, MediaUtils2.getCacheConfig,
 * ColorResolver.downloadManager). They need AlertDialogLog, ApkInstallConfig, PrefsProvider,
 * ControllerInitializer/Lazies, AppUpdateManager.apkUrl/activityRef and AppUtils.getDownloadPath/
 * checkSelfPermission/requestPermissions, which exist nowhere here. The built AppUpdateController
 * does the same work (name FN_TV_<versionCode>.apk, the storage permission on API 23..28, the
 * listeners, the downloaded-apk record) over the updater stand-in's DownloadManager. Kept out of
 * the build (see the README).
 */
package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.lorviro.base.entity.config.DownloadedApkInfo
import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.base.utils.GsonUtils
import com.lorviro.tv.R

/**
 * Downloads an app update for [activity]. startDownload turns an UpdateAppInfo into a download
 * config: the url, the file name FN_TV_<versionCode>.apk, and the md5 from any earlier
 * downloaded-apk record. It builds the manager from that config, stores it in
 * ColorResolver.downloadManager, checks its fields and starts with checkForUpdate. On API 23..28,
 * when the target folder is not the external cache and storage permission is missing, it asks for
 * permission with request code 1001 and sets the manager's prepared flag.
 * onRequestPermissionsResult later reads that shared manager and flag to resume or to report the
 * error, so it acts only after startDownload has run.
 */
class AppUpdateController(val activity: FragmentActivity) : ValueHolder(activity) {
    var callback: CoroutineJob? = null

    val lazyHelper: LazyValue = Lazies.create(ControllerInitializer(this, 0))

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        ColorResolver.downloadManager?.apply {
            // prepared is set only when startDownload asked for permission, and it is cleared
            // first so a later permission result won't act on the same manager again.
            if (prepared) {
                prepared = false
                when {
                    // An empty result, as when the request is cancelled, counts as a denial.
                    grantResults.isNullOrEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED -> {
                        listeners.forEach {
                            it.onError(Exception("request permission fail"))
                        }
                    }

                    else -> {
                        // resume
                        AppUtils.getDownloadPath(context)?.also {
                            // On the manager, title holds the download folder; startDownload
                            // compares it with the external cache path to decide whether
                            // permission is needed.
                            title = it
                        }
                        // Resumes the download that startDownload stopped to ask for permission.
                        checkForUpdate()
                    }
                }
            }
        }
    }

    fun startDownload(info: UpdateAppInfo?) {
        // An invalid activity ends the call at once, without any listener error.
        if (activity.isInvalid()) return
        val listener = ItemClickListener2(14, this)
        info?.let {
            CacheConfig(activity).apply {
                title = it.url
                subtitle = "FN_TV_${it.versionCode}.apk"
                var apkInfo: DownloadedApkInfo? = ColorResolver.downloadedApk
                // The in-memory record is used only when its versionCode matches. Otherwise the
                // record saved under key_download_apk_prefix_<versionCode> is parsed, and a
                // missing or malformed entry becomes null, which leaves label empty.
                if (apkInfo == null || apkInfo.versionCode != it.versionCode) {
                    val json = PrefsProvider.get().getString("key_download_apk_prefix_${it.versionCode}")
                    apkInfo = try {
                        GsonUtils.fromJson(json, DownloadedApkInfo::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
                label = apkInfo?.md5.orEmpty()
                entries.add(AlertDialogLog(listener, it, it))
                index = R.mipmap.ic_launcher
                visible = false
                // A cacheDir the caller already set is kept; only a null one is filled in.
                if (cacheDir == null) {
                    cacheDir = resolveCacheDir().orEmpty()
                }
            }.let { config ->
                val manager = MediaUtils2.getCacheConfig(config)!!
                ColorResolver.downloadManager = manager
                val context = manager.context
                val apkName = manager.apkName
                // These checks log and return without calling the listeners, so a bad config shows
                // only in the log.
                if (manager.apkUrl.isEmpty()) {
                    Log.e("AppUpdate.DownloadManager", "apkUrl can not be empty!")
                    return
                }
                if (apkName.isEmpty()) {
                    Log.e("AppUpdate.DownloadManager", "apkName can not be empty!")
                    return
                }
                if (!StringUtils2.endsWith(apkName, ".apk")) {
                    Log.e("AppUpdate.DownloadManager", "apkName must endsWith .apk!")
                    return
                }
                if (manager.smallIcon == -1) {
                    Log.e("AppUpdate.DownloadManager", "smallIcon can not be empty!")
                    return
                }
                // The FileProvider authority comes from the package name: a package x.y gives
                // x.y.fileProvider.
                ApkInstallConfig.authorities = context.packageName + ".fileProvider"
                val cachePath = context.externalCacheDir?.path
                // Outside the app cache dir, storage permission is required on API 23..28
                if (manager.title != cachePath) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // The range is API 23 to 28 inclusive. On 29 and up, or when the permission is
                    // already granted, the download starts directly.
                    if (sdkInt >= 23 && sdkInt < 29 &&
                        AppUtils.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        val hostActivity: Activity? = manager.activityRef?.get()
                        // The request needs a live activity; without one the listeners get the
                        // same error as a denial.
                        if (hostActivity != null && !hostActivity.isFinishing && !hostActivity.isDestroyed) {
                            manager.prepared = true
                            AppUtils.requestPermissions(
                                hostActivity,
                                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                                1001
                            )
                            // The download continues in onRequestPermissionsResult once the user
                            // answers.
                            return
                        }
                        manager.listeners.forEach {
                            it.onError(Exception("request permission fail"))
                        }
                        return
                    }
                }
                manager.checkForUpdate()
            }
        }
    }
}
