package unnamed

import android.view.KeyEvent
import android.view.View

/**
 * Key listener of controls in the top row of a screen (search box, clear and backspace keys of the
 * search keyboard, the search and settings buttons of the home menu): UP is consumed so focus does
 * not leave the screen's content upward; other keys go on.
 */
class KeyEventHandler(private val type: Int) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean =
        event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP
}
