package unnamed

import android.view.KeyEvent
import android.view.View

/**
 * Key listener of the person page's profile (kind 1): Up moves focus to the favorite button.
 */
class FavoriteKeyListener(
    private val kind: Int,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val favoriteView: View?,
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DPAD_UP) return false
        if (event?.action == KeyEvent.ACTION_DOWN) favoriteView?.requestFocus()
        return true
    }
}
