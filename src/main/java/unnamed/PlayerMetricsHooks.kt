package unnamed

import com.lorviro.player.widget.metrics.PlayerPerformanceSampling
import com.lorviro.player.widget.metrics.PlayerPerformanceTracker

/**
 * Hooks of the player's performance metrics: type 21 reports a metric event as a statistics
 * event; type 22 gives the sampling rate (remote config "player_metrics_sample_rate", default 1.0).
 */
class PlayerMetricsHooks(private val type: Int) : PlayerPerformanceTracker.Reporter, PlayerPerformanceSampling.Provider {
    override fun report(event: String, properties: Map<String, String>) {
        ReportSdk.track(event, properties)
    }

    override fun value(): Any = System.getProperty("player_metrics_sample_rate")?.toDoubleOrNull() ?: 1.0
}
