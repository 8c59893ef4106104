package unnamed

import com.lorviro.tv.widgets.play.TrimPlayerView

/** Told when the player controls hide by themselves: the IPTV line button and tabs go too. */
class PlayerControlCallback(private val view: TrimPlayerView, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        if (!visible) {
            view.hideMainControls()
            if (view.controlsRequested) view.hideTabs(false)
        }
    }
}
