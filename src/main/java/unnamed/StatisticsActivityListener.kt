/*
 * Saves each foreground switch in StatisticsManager and, once statistics have started, tracks
 * app_foreground or app_background.
 */
package unnamed

/** Records foreground/background switches as statistics events. */
class StatisticsActivityListener : ActivityListener {
    override fun onStateChanged(foreground: Boolean) {
        StatisticsManager.foreground = foreground
        if (StatisticsManager.started) ReportSdk.track(if (foreground) "app_foreground" else "app_background")
    }
}
