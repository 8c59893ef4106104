/*
 * Button actions of the player view: 0 retries an IPTV channel, 1 restarts the title from the
 * beginning (resume panel), 2 retries after an error, 3 replays from the end card, 4 retries after
 * the network came back, 5 closes the floating info panel.
 */
package unnamed

import android.view.View
import com.lorviro.tv.widgets.play.TrimPlayerView

class PlayerViewAction(private val view: TrimPlayerView, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0, 2, 4 -> {
                ViewKt.gone(view.binding.playErrorView)
                TrimPlayerView.resetPlayerState(view)
            }
            1 -> {
                val switchView = view.binding.playerInfoView.getPlayerSwitchView()
                ViewKt.gone(switchView)
                view.binding.trimVideo.seekController.seekTo(0)
                view.binding.playerInfoView.requestFocus()
            }
            3 -> view.onPlayEndAction(false)
            else -> {
                view.binding.floatInfoView.visibility = View.GONE
                view.binding.playerInfoView.requestFocus()
            }
        }
    }
}
