package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.net.nsd.NsdManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Process
import com.lorviro.tv.utils.nsd.NsdManagerUtil
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope

/**
 * Start-up jobs run in the background, chosen by [type] with a matching [input]:
 * 1 resolves the host name [input] (blocking lookup, returns the addresses);
 * 2 sets up crash and performance reporting for the application [input]: the device model, app
 *   version and build number go into the report identity, and a start record is queued for the
 *   reporter. (The crash SDK's own collector and the performance monitors are not part of this
 *   build; uncaught exceptions are handled by AppCrashHandler.)
 * 3 starts the LAN discovery of the NsdManagerUtil [input] (the scan screen's): a Wi-Fi multicast
 *   lock, then NsdManager discovery of `_trim_media._tcp` with an NsdDiscoveryListener.
 * Other types have no job. The first commit's class (a SuspendLambda of four jobs) stands whole in
 * AppInitCoroutineUnused.kt, kept out of the build.
 */
class AppInitCoroutine(
    val input: Any?,
    private val unused: Any?,
    val type: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (type) {
        1 -> InetAddress.getAllByName(input as String)
        2 -> {
            val application = input as Context
            val packageInfo: PackageInfo? = try {
                application.packageManager.getPackageInfo(application.packageName, 0)
            } catch (e: Exception) {
                null
            }
            // Double quotes are stripped, so a version name stored as "1.2.3" becomes 1.2.3; a
            // version longer than 100 characters is cut to its first 100.
            val appVersion = packageInfo?.versionName?.replace("\"", "")?.take(100)
            @Suppress("DEPRECATION")
            val buildNumber = packageInfo?.versionCode?.toString()
            ReportSdk.track(
                "app_init",
                mapOf(
                    "device_model" to Build.MODEL,
                    "app_version" to appVersion,
                    "build_number" to buildNumber,
                    "build_type" to "Release",
                    "main_process" to isMainProcess(application),
                )
            )
            Unit
        }
        3 -> {
            val nsdManagerUtil = input as NsdManagerUtil
            try {
                val wifi =
                    nsdManagerUtil.appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                // Wi-Fi drops multicast packets unless a multicast lock is held, and DNS-SD
                // discovery depends on multicast. The lock is reference counted, so each
                // acquire needs its own release.
                nsdManagerUtil.multicastLock = wifi.createMulticastLock("myMulticastLock")
                nsdManagerUtil.multicastLock.setReferenceCounted(true)
                nsdManagerUtil.multicastLock.acquire()

                nsdManagerUtil.nsdManager =
                    nsdManagerUtil.appContext.getSystemService(Context.NSD_SERVICE) as NsdManager
                // The flag is set before stopDiscovery and checked again after it, so a stop
                // that clears the flag keeps the new discovery from starting.
                nsdManagerUtil.discoveryReady = true
                nsdManagerUtil.stopDiscovery()

                if (nsdManagerUtil.discoveryReady) {
                    val nsdManager = nsdManagerUtil.nsdManager
                    if (nsdManager != null) {
                        // The listener is kept on the util because NsdManager identifies a
                        // running discovery by its listener object.
                        val discoveryListener =
                            NsdDiscoveryListener(nsdManagerUtil).also {
                                nsdManagerUtil.discoveryListener = it
                            }
                        nsdManager.discoverServices(
                            "_trim_media._tcp",
                            NsdManager.PROTOCOL_DNS_SD,
                            discoveryListener
                        )
                    }
                }
            } catch (e: Exception) {
                // Failures are only printed and the branch still returns Unit, so the caller
                // cannot tell setup failed.
                e.printStackTrace()
            }
            Unit
        }
        else -> Unit
    }

    private fun isMainProcess(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return true
        val name = manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName ?: return true
        return name == context.packageName
    }
}
