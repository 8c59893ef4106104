/*
 * Keys on the player's focusable controls. 0 (seek bar): DOWN opens the setting tabs. 1 (IPTV
 * line button): DOWN opens the line list.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import com.lorviro.tv.widgets.play.TrimPlayerView

class PlayerKeyListener(private val view: TrimPlayerView, private val kind: Int) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DPAD_DOWN) return false
        return when (kind) {
            0 -> {
                if (view.playerState.isIptv()) return false
                view.controlsRequested = true
                view.controller.setTabsVisible(true)
                view.binding.tabView.requestFocus()
                true
            }
            else -> {
                view.showIptvLineSwitch()
                true
            }
        }
    }
}
