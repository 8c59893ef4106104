/*
 * Keys on the player's focusable controls. 0 (seek bar): DOWN opens the setting tabs, LEFT/RIGHT
 * seek as they do with the bar hidden. 1 (IPTV line button): DOWN opens the line list.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import com.lorviro.tv.widgets.play.TrimPlayerView

class PlayerKeyListener(private val view: TrimPlayerView, private val kind: Int) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // With the bar hidden the player view itself seeks (dispatchKeyEvent) before the key gets here.
        if (kind == 0 && event.action == KeyEvent.ACTION_DOWN && !view.playerState.isIptv()
            && view.binding.controlGroup.visibility == View.VISIBLE
            && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
        ) {
            view.seekByKey(keyCode, false)
            return true
        }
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
