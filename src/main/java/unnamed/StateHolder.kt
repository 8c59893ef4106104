/*
 * Carries an int code and an untyped payload whose meaning depends on the constructor used. The
 * String constructor stores a lazily built map tagged with an "event" key. reportDeviceInfo fills
 * that map with device, platform, time, version and hardware fields, then queues it to
 * UploadBatcher. So only holders made by that constructor may be passed to it. resolveDeviceId
 * builds a device id once, keeps it in AppUtils2.defaultText and reuses it after that.
 */
package unnamed

import android.os.Build
import android.provider.Settings
import java.util.HashMap
import java.util.Locale
import java.util.UUID

/**
 * Each constructor gives intValue and data a different meaning. Each method casts data to the type
 * one constructor stores, so calling a method that belongs to another role throws
 * ClassCastException.
 * Kept roles: a result pair (font query results) and a telemetry event (code, params) queued by
 * [reportDeviceInfo].
 */
class StateHolder(
    var intValue: Int,
    var data: Any?
) {

    constructor(intValue: Int, objects: Array<Any?>?) : this(intValue, objects as Any?)

    /**
     * Fixes intValue at 1 and stores a Lazy, whose value getMap reads as the map.
     */
    constructor(code: String) : this(
        1,
        AppUtils.createLazyInit(DependencyProvider(19))
    ) {
        // This first getMap call reads the Lazy's value, so the map exists before any other caller
        // touches it.
        getMap().put("event", code)
    }

    /**
     * data is null here, so getMap on such a holder fails.
     */
    constructor() : this(0, null as Any?)

    @Suppress("UNCHECKED_CAST")
    fun getMap(): HashMap<Any?, Any?> {
        return (this.data as Lazy<*>).value as HashMap<Any?, Any?>
    }

    /**
     * Returns the cached AppUtils2.defaultText when it is non-empty. Otherwise it joins the
     * Android id and a hardware-derived UUID, hashes the result, caches it and returns it.
     */
    private fun resolveDeviceId(): String {
        var device = ""
        if (AppUtils2.defaultText.length == 0) {
            val appId = StringBuilder()
            val context = AppUtils2.app!!
            val androidId = try {
                Settings.Secure.getString(context.contentResolver, "android_id") ?: ""
            } catch (e: Exception) {
                ""
            }

            try {
                // 根据设备具体信息生成UUID
                val m_szDevIDShort = UUID(
                    (("2749376" +
                            Build.BOARD.length % 10 +
                            Build.BRAND.length % 10 +
                            Build.DEVICE.length % 10 +
                            Build.HARDWARE.length % 10 +
                            Build.ID.length % 10 +
                            Build.MODEL.length % 10 +
                            Build.PRODUCT.length % 10 +
                            Build.SERIAL.length % 10)).hashCode().toLong(),
                    Build.SERIAL.hashCode().toLong()
                ).toString()
                // Dropping the hyphens turns the 36-character UUID text into 32 hex characters.
                device = m_szDevIDShort.replace("-".toRegex(), "")
            } catch (_: Exception) {
            }
            // With both parts present this gives "androidId|device". With only the device part
            // there is no separator, and with neither part nothing is hashed.
            if (androidId.isNotEmpty()) {
                appId.append(androidId).append("|")
            }
            if (device.isNotEmpty()) {
                appId.append(device)
            }
            if (appId.isNotEmpty()) {
                try {
                    val id = appId.toString()
                    // The result is stored before it is checked, so later calls return it without
                    // rebuilding.
                    AppUtils2.defaultText  = AppUtils2.bytesToHex(AppUtils2.sha1Bytes(id))
                    if (AppUtils2.defaultText.isNotEmpty()) {
                        return AppUtils2.defaultText
                    }
                } catch (e: java.lang.Exception) {
                    // On failure the method falls through and returns whatever defaultText holds.
                    e.printStackTrace()
                }
            }
        }
        return AppUtils2.defaultText
    }
    companion object {
        fun reportDeviceInfo(holder: StateHolder) {
            val params = holder.getMap()
            val param = HashMap<String, String>()
            param["deviceId"] = holder.resolveDeviceId()
                // Order of checks: "tv" when AppUtils2.cacheEnabled is set. Otherwise "hos" if the
                // reflected OS brand equals "Harmony" in any case, and "ad" if it does not or the
                // class is missing.
                var channel = "ad"
                if (AppUtils2.cacheEnabled) {
                    channel = "tv"
                } else {
                    try {
                        val clazz = Class.forName("com.huawei.system.BuildEx")
                        val osBrand = clazz.getMethod("getOsBrand").invoke(clazz)
                        val isHmOS = (osBrand != null) && ("Harmony".equals(osBrand.toString(), ignoreCase = true))
                        if (isHmOS) {
                            channel = "hos"
                        }
                    } catch (e: java.lang.Exception) {
                    }
                }
            param["plat"] = channel
            // Time in whole seconds, so 12345678 ms becomes "12345".
            param["ts"] = (System.currentTimeMillis()/1000).toString()

            val pm = AppUtils2.app!!.packageManager
            val pi = pm.getPackageInfo(AppUtils2.app!!.packageName, 0)
            param["ver"] = pi.versionName ?: ""
            val brand = Build.BRAND
            param["brand"] = if (brand != null) brand.lowercase(Locale.getDefault()) else "unknown"
            val model = Build.MODEL
            param["model"] = if (model != null) model.lowercase(Locale.getDefault()) else "unknown"
            val pi1 = AppUtils2.app!!.packageManager.getPackageInfo(AppUtils2.app!!.packageName, 0)
            // longVersionCode exists only from API 28 on. Older releases use the int versionCode.
            val versionCode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pi1.longVersionCode else pi1.versionCode.toLong()
            param["ext5"] = versionCode.toString()
            // Keys already in the event map with the same name are overwritten.
            params.putAll(param)
            // getMap returns the same map that was just filled, queued together with the holder's
            // code.
            UploadBatcher.enqueue(EventEntity(holder.getMap(), holder.intValue))
        }
    }
}
