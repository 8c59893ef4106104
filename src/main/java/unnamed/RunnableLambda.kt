/*
 * Delayed jobs of the player view:
 * - (view, next, 23): auto play the next episode;
 * - (event, view, 22): after a speed change, turn audio passthrough on only at normal speed and
 *   reload the stream;
 * - (context, key): extract the subtitle font and hand its path to the waiting callbacks.
 */
package unnamed

import android.content.Context
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.widgets.play.TrimPlayerView

class RunnableLambda private constructor(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : Runnable {
    constructor(view: TrimPlayerView, next: EpisodeItemModel, kind: Int) : this(view, next as Any?, kind)

    constructor(event: SpeedChangeEvent, view: TrimPlayerView, kind: Int) : this(event as Any?, view as Any?, kind)

    constructor(context: Context, cacheKey: String) : this(context as Any?, cacheKey as Any?, -1)

    override fun run() {
        when (kind) {
            23 -> {
                val view = first as TrimPlayerView
                if (view.isAttachedToWindow) EventHub.main().post(PlayEpisodeEvent(second as EpisodeItemModel))
            }
            22 -> {
                val event = first as SpeedChangeEvent
                val view = second as TrimPlayerView
                val ijk = view.binding.trimVideo.ijkVideoView
                val option = ijk.ijkOption ?: return
                option.audioPassthrough = if (event.speed == 1.0f) PlaySettingsStore.audioPassthrough() else 0
                ijk.rePlay()
            }
            else -> loadFont(first as Context, second as String)
        }
    }

    private fun loadFont(context: Context, key: String) {
        val path = try {
            SubtitleFontCache.installFont(context, key)
        } catch (e: Exception) {
            null
        }
        val callbacks = synchronized(SubtitleFontCache.LOCK) {
            if (path != null) SubtitleFontCache.memoryCache[key] = path
            SubtitleFontCache.pendingCallbacks.remove(key)
        }
        SubtitleFontCache.mainHandler.post { callbacks?.forEach { it.onFontReady(path) } }
    }
}
