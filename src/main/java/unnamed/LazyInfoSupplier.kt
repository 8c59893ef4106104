/*
 * Supplies values on demand for a monitoring layer. Each shared instance is a no-argument function
 * whose flag picks one branch of invoke, and that branch builds or reads its value on every call.
 * Branches read the registry lists, app metadata in MonitorEnvironment or device data from
 * PrivacyInformation, or they construct fresh config, state and report objects. Only the app name
 * is kept between calls, in AppInfoCache. Flags outside 0..23 fall through to creating a TLS
 * SSLContext.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import javax.net.ssl.SSLContext
import kotlin.jvm.internal.Lambda

/**
 * The flag is fixed at construction and chooses the branch of invoke; arity goes to Lambda, and
 * every instance below passes 0 to match the no-argument function type.
 */
class LazyInfoSupplier(arity: Int, val flag: Int) : Lambda<Any?>(arity), () -> Any? {
    companion object {
        /**
         * Each constant is a shared instance with its own flag from 0 to 23, and invoking it
         * computes the value anew each time.
         */
        @JvmField val LIST_A_PRIORITY_MASK = LazyInfoSupplier(0, 0)
        @JvmField val LIST_A_PLUGIN_NAMES = LazyInfoSupplier(0, 1)
        @JvmField val LIST_B_PRIORITY_MASK = LazyInfoSupplier(0, 2)
        @JvmField val LIST_B_PLUGIN_NAMES = LazyInfoSupplier(0, 3)
        @JvmField val NEW_PLUGIN_CONFIG = LazyInfoSupplier(0, 4)
        @JvmField val NEW_PLUGIN_STATE = LazyInfoSupplier(0, 5)
        @JvmField val ALWAYS_TRUE = LazyInfoSupplier(0, 6)
        @JvmField val ZERO_FIRST = LazyInfoSupplier(0, 7)
        @JvmField val ZERO_SECOND = LazyInfoSupplier(0, 8)
        @JvmField val ZERO_THIRD = LazyInfoSupplier(0, 9)
        @JvmField val RELEASE_VERSION = LazyInfoSupplier(0, 10)
        @JvmField val DEVICE_MODEL = LazyInfoSupplier(0, 11)
        @JvmField val BUILD_NUMBER = LazyInfoSupplier(0, 12)
        @JvmField val OS_DESCRIPTION = LazyInfoSupplier(0, 13)
        @JvmField val APP_NAME = LazyInfoSupplier(0, 14)
        @JvmField val PACKAGE_NAME = LazyInfoSupplier(0, 15)
        @JvmField val FULL_VERSION = LazyInfoSupplier(0, 16)
        @JvmField val APP_ID = LazyInfoSupplier(0, 17)
        @JvmField val SDK_VERSION = LazyInfoSupplier(0, 18)
        @JvmField val USER_ID = LazyInfoSupplier(0, 19)
        @JvmField val OS_VERSION_INFO = LazyInfoSupplier(0, 20)
        @JvmField val DEVICE_BRAND = LazyInfoSupplier(0, 21)
        @JvmField val NEW_REPORT_QUEUE = LazyInfoSupplier(0, 22)
        @JvmField val NEW_REPORT_STORE = LazyInfoSupplier(0, 23)
    }

    override fun invoke(): Any? {
        when (this.flag) {
            0 -> {
                var c = 0
                for (entityA in EventRegistry.listA) {
                    // Bitwise OR combines the priorities, so priorities 1 and 4 give 5; an empty
                    // list gives 0.
                    c = entityA.priority or c

                }
                return c
            }
            1 -> {
                // Names are collected in listA order with duplicates kept, and each call returns a
                // new list.
                val names = java.util.ArrayList<String>()
                for (entityA in EventRegistry.listA) {
                    names.add(entityA.pluginName)
                }
                return names
            }
            2 -> {
                var c = 0
                for (entityB in EventRegistry.listB) {
                    c = entityB.priority or c
                }
                return c
            }
            3 -> {
                val names = java.util.ArrayList<String>()
                for (entityB in EventRegistry.listB) {
                    names.add(entityB.pluginName)
                }
                return names
            }
            // Flags 4, 5, 22 and 23 return a newly built object on every call rather than a shared
            // one.
            4 -> return MonitorPluginConfig()
            5 -> return MonitorPluginState()
            6 -> return true
            7 -> return 0
            8 -> return 0
            9 -> return 0
            10 -> {
                return MonitorEnvironment.appMeta.releaseVersion
            }
            11 -> {
                return PrivacyInformation.getInstance().getDeviceModel()
            }
            12 -> {
                return MonitorEnvironment.appMeta.buildNumber
            }
            13 -> {
                val privacy = PrivacyInformation.getInstance()
                val apiLevel = privacy.getApiLevel()
                val osVersion = privacy.getOsVersion()
                // Trimming drops leading and trailing spaces and control characters, so an OS
                // version of " 11 " with API level 30 yields "Android 11,level 30".
                return "Android " + osVersion.trim { it <= ' ' } + ",level " + apiLevel
            }
            14 -> {
                val context: Context? = MonitorEnvironment.context
                // The label is looked up only while the cached name is null or empty. A failed
                // lookup or a missing context stores an empty string, so the next call tries
                // again.
                if (TextUtils.isEmpty(AppInfoCache.appName)) {
                    var name: CharSequence? = null
                    if (context != null) {
                        try {
                            val appInfo = context.applicationInfo
                            name = context.packageManager.getApplicationLabel(appInfo)
                        } catch (error: Throwable) {
                            MonitorLogger.instance.logThrowable(
                                "RMonitor_common_AppInfo",
                                error,
                            )
                        }
                    }
                    AppInfoCache.appName = (name ?: "").toString()
                    MonitorLogger.instance.debug(
                        "RMonitor_common_AppInfo",
                        "getAppName, name: " + AppInfoCache.appName,
                    )
                }
                return AppInfoCache.appName
            }
            15 -> {
                // With no context the package name is an empty string.
                return MonitorEnvironment.context?.packageName ?: ""
            }
            16 -> {
                val meta = MonitorEnvironment.appMeta
                // Joins versionName and buildNumber with a hyphen, so "2.0" and 15 give "2.0-15".
                val fullVersion = "${meta.versionName}-${meta.buildNumber}"
                return fullVersion
            }
            17 -> {
                return MonitorEnvironment.appMeta.appId
            }
            18 -> {
                val sdkVersionName = "4.4.1.2"
                return sdkVersionName
            }
            19 -> {
                val meta = MonitorEnvironment.appMeta
                return meta.currentUserId()
            }
            20 -> {
                val privacy = PrivacyInformation.getInstance()
                val apiLevel = privacy.getApiLevel()
                val osVersion = privacy.getOsVersion()
                // Unlike flag 13, this branch leaves the formatting to SystemVersionFormatter.
                return SystemVersionFormatter.format(apiLevel, osVersion)
            }
            21 -> {
                return PrivacyInformation.getInstance().getDeviceBrand()
            }
            22 -> return ReportTaskQueue()
            23 -> {
                return ReportTaskStore()
            }
            else -> try {
                // Only flags outside 0..23 reach this branch. Passing nulls to init makes the
                // context use the default key managers, trust managers and random source, and any
                // error is printed and null returned instead.
                return SSLContext.getInstance("TLS").also { context ->
                    context.init(null, null, null)
                }
            } catch (error: Throwable) {
                error.printStackTrace()
                return null
            }
        }
    }
}
