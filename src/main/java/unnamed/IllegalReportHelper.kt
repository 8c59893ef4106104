/*
 * Sends illegal-use reports and checks the reporting configuration. A report is built and given to
 * the SLA reporter only when the "RMIllegalReport_Client" key is sampled; otherwise only a log
 * line is written. isConfigValid fills in a missing app version and channel before it checks the
 * required fields. configError joins into one string a message for each of those fields that is
 * still missing.
 */
package unnamed

import android.text.TextUtils

object IllegalReportHelper {
    fun reportIllegal(
        type: String,
        name: String,
        content: String,
        detail: String,
        extra: String,
    ) {
        // An unsampled report is dropped after logging and is not kept for later.
        if (!SamplingController.instance.isSampled("RMIllegalReport_Client")) {
            RMonitorLogger.instance.log(
                "RMonitor_config_atta",
                "report fail for not sampling",
            )
            return
        }
        val ri = MediaInfoModel("RMIllegalReport_Client")
        ri.type = type
        ri.name = name
        ri.content = content
        ri.detail = detail
        ri.extra = extra

        slaReporter.report(ri)
    }

    /**
     * Reading this has side effects: it may write appVersion and channel into the shared store.
     */
    val isConfigValid: Boolean
        get() {
            val app = BuglyConfig.app
            if (app == null) {
                return false
            }
            val config = BuglyConfig.store
            if (TextUtils.isEmpty(
                    config.appVersion,
                )
            ) {
                // Looked up from the app only when empty, so a value the caller already set is
                // kept.
                config.appVersion = AppInfoUtil.getAppVersion(app.applicationContext)
            }
            if (TextUtils.isEmpty(
                    config.channel,
                )
            ) {
                val applicationContext = app.applicationContext
                // Load the cached value once, falling back to the freshly loaded one
                if (TextUtils.isEmpty(AppInfoUtil.channel)) {
                    AppInfoUtil.load(applicationContext)
                    if (!TextUtils.isEmpty(AppInfoUtil.loadedChannel)) {
                        AppInfoUtil.channel = AppInfoUtil.loadedChannel
                    }
                }
                config.channel = AppInfoUtil.channel
            }
            // The channel is filled in above but is not required; only appId, appSecret and
            // appVersion must be non-empty.
            return !TextUtils.isEmpty(config.appId) && !TextUtils.isEmpty(
                config.appSecret,
            ) && !TextUtils.isEmpty(
                config.appVersion,
            )
        }

    val configError: String
        get() {
            // Messages are appended in order, so with no app and no version the result is those
            // two messages joined, and an empty string means nothing is missing. Unlike
            // isConfigValid, this getter does not fill in appVersion.
            var errorString = ""
            if (BuglyConfig.app == null) {
                errorString = "you should set PROPERTY_KEY_APP_INSTANCE. "
            }
            val config = BuglyConfig.store
            if (TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.appSecret)) {
                errorString =
                    errorString + "you should set PROPERTY_KEY_APP_ID. "
            }
            if (TextUtils.isEmpty(config.appVersion)) {
                errorString =
                    errorString +
                        "we can not get your app version, you should set PROPERTY_KEY_APP_VERSION "
            }
            return errorString
        }
}
