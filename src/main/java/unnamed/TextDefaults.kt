/*
 * Fills empty text fields of a MediaInfoModel from matching LazyInfoSupplier callbacks, using ""
 * when a callback returns null. eventTime is kept only when positive, and reportTime is
 * overwritten with the current time on every call.
 */
package unnamed

import android.text.TextUtils

object TextDefaults {

    @JvmStatic
    fun orDefault(s: String?, fallback: Callback3): String {
        // TextUtils.isEmpty treats null and "" alike, so an appName of "" also falls back; the !!
        // only runs on non-empty text.
        return if (TextUtils.isEmpty(s)) ((fallback.invoke() as String?) ?: "") else s!!
    }

    @JvmStatic
    fun applyDefaults(attaEvent: MediaInfoModel) {
        attaEvent.hostA = orDefault(attaEvent.hostA, LazyInfoSupplier.rgHostA)
        attaEvent.appName = orDefault(attaEvent.appName, LazyInfoSupplier.appNameInfo)
        attaEvent.packageName = orDefault(attaEvent.packageName, LazyInfoSupplier.packageNameInfo)
        attaEvent.versionName = orDefault(attaEvent.versionName, LazyInfoSupplier.rgVersionName)
        attaEvent.buildInfo = orDefault(attaEvent.buildInfo, LazyInfoSupplier.rgBuildInfo)
        attaEvent.sdkVersion = orDefault(attaEvent.sdkVersion, LazyInfoSupplier.sdkVersionName)
        // An eventTime of 0 or below becomes the current time, so a second call keeps the first
        // call's eventTime but gives a new reportTime.
        attaEvent.eventTime = if (attaEvent.eventTime > 0) attaEvent.eventTime else System.currentTimeMillis()
        attaEvent.reportTime = System.currentTimeMillis()
        attaEvent.statusInfo = orDefault(attaEvent.statusInfo, LazyInfoSupplier.rgStatusInfo)
        attaEvent.privacyCode = orDefault(attaEvent.privacyCode, LazyInfoSupplier.privacyCodeInfo)
        attaEvent.viInstance = orDefault(attaEvent.viInstance, LazyInfoSupplier.newViInstance)
        attaEvent.privacyData = orDefault(attaEvent.privacyData, LazyInfoSupplier.privacyDataA)
        attaEvent.hostB = orDefault(attaEvent.hostB, LazyInfoSupplier.rgHostB)
        attaEvent.androidVersion = orDefault(attaEvent.androidVersion, LazyInfoSupplier.androidVersionInfo)
    }

    /**
     * == accepts a null receiver: null against null gives true, and null against "a" gives false.
     */
    @JvmStatic
    fun Any?.equalsSafe(other: String?): Boolean = this == other
}
