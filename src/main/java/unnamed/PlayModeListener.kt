package unnamed

import android.view.View
import com.lorviro.tv.widgets.play.TrimPlayerView

/**
 * A row of the play-mode dialog of a cloud-drive item (SelectPlayModeDialog): [mode] 0 plays from
 * the drive's direct link, 1 through the NAS (proxy). The choice goes to the player screen as a
 * [DirectLinkModeEvent], as the play error panel's switch button sends it.
 */
class PlayModeListener(private val playerView: TrimPlayerView, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventHub.main().post(DirectLinkModeEvent(mode == 0))
    }
}
