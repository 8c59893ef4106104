package unnamed

import com.lorviro.player.widget.metrics.PlayerPerformanceSampling
import com.lorviro.player.widget.metrics.PlayerPerformanceTracker

/**
 * Hooks of the player's performance metrics: type 21 reports a metric event as a statistics
 * event; type 22 gives the sampling rate (remote config "media_player_performance_sample_rate", read
 * as PlayerCallbacks reads it: "0", no sampling, when the config has none).
 */
class PlayerMetricsHooks(private val type: Int) : PlayerPerformanceTracker.Reporter, PlayerPerformanceSampling.Provider {
    override fun report(event: String, properties: Map<String, String>) {
        ReportSdk.track(event, properties)
    }

    override fun value(): Any? = PlayerCallbacks(type).value()
}
