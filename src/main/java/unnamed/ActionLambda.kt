/*
 * Small actions: (view, next, 9) plays the next episode from the end card; (errorView, retry, 6)
 * runs an error panel's retry; (13) does nothing.
 */
package unnamed

import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.widgets.play.TrimPlayerView
import com.lorviro.tv.widgets.play.status.PlayerErrorView

/**
 * first and second are stored untyped and cast back in invoke, so kind 9 needs the player-view
 * constructor and kind 6 the error-view constructor. Kind 13 and any other kind do nothing.
 */
class ActionLambda private constructor(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : () -> Unit {
    constructor(kind: Int) : this(null, null, kind)

    constructor(view: TrimPlayerView, next: EpisodeItemModel, kind: Int) : this(view as Any?, next as Any?, kind)

    constructor(errorView: PlayerErrorView, retry: (() -> Unit)?, kind: Int) : this(errorView as Any?, retry as Any?, kind)

    override fun invoke() {
        when (kind) {
            // The end card is hidden before the next episode is posted on the main event hub.
            9 -> {
                val view = first as TrimPlayerView
                ViewKt.gone(view.binding.playEndView)
                EventHub.main().post(PlayEpisodeEvent(second as EpisodeItemModel))
            }
            6 -> {
                // The error panel is hidden first; a null retry leaves it at that.
                ViewKt.gone(first as PlayerErrorView)
                @Suppress("UNCHECKED_CAST")
                (second as (() -> Unit)?)?.invoke()
            }
            else -> Unit
        }
    }
}
