package unnamed

import com.lorviro.tv.widgets.play.TrimPlayerView

/** The positive button of a player error panel: closes the panel (when autoClose) and retries. */
class ErrorRetryAction(
    private val view: TrimPlayerView,
    private val retry: (() -> Unit)?,
    private val autoClose: Boolean,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (autoClose) ViewKt.gone(view.binding.playErrorView)
        retry?.invoke()
    }
}
