/*
 * Buttons of the cloud drive play error panel. (view, isDirectLink) switches between direct play
 * and NAS proxy play. (isStrm, view) retries a STRM source, or opens the quality picker for other
 * drives.
 */
package unnamed

import com.lorviro.tv.widgets.play.TrimPlayerView

class DirectPlayErrorAction private constructor(
    private val view: TrimPlayerView,
    private val flag: Boolean,
    private val switchMode: Boolean,
) : () -> Unit {
    constructor(view: TrimPlayerView, isDirectLink: Boolean) : this(view, isDirectLink, true)

    constructor(isStrm: Boolean, view: TrimPlayerView) : this(view, isStrm, false)

    override fun invoke() {
        if (switchMode) {
            ViewKt.gone(view.binding.playErrorView)
            EventHub.main().post(DirectLinkModeEvent(!flag))
        } else if (flag) {
            ViewKt.gone(view.binding.playErrorView)
            TrimPlayerView.resetPlayerState(view)
        } else {
            view.showResolutionSetting()
        }
    }
}
