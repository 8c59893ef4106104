package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Background start-up of statistics (type 2): records the app start with device basics, so the
 * first batch goes out with the periodic report.
 */
class StatisticsInitTask(private val type: Int, private val unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val app = StatisticsManager.application ?: return
        ReportSdk.track(
            "app_start",
            mapOf(
                "package" to app.packageName,
                "sdk" to android.os.Build.VERSION.SDK_INT,
                "model" to android.os.Build.MODEL,
            )
        )
    }
}
