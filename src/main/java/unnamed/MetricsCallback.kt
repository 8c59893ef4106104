package unnamed

import com.lorviro.player.widget.media.CategoryPlayer
import com.lorviro.player.widget.metrics.PlayerPerformanceMetrics
import tv.danmaku.ijk.media.player.IMediaPlayer

/** Feeds the player's cache choice and completed seeks into the performance metrics. */
class MetricsCallback(private val metrics: PlayerPerformanceMetrics) :
    CategoryPlayer.CacheConfigurationListener, IMediaPlayer.OnSeekCompleteListener {
    override fun onConfigured(cacheType: String) = metrics.cacheConfigured(cacheType)

    override fun onSeekComplete(mp: IMediaPlayer?) {
        metrics.seekCompleted(mp)
    }
}
