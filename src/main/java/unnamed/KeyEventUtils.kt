/*
 * Each test holds only for the key-down action of one D-pad direction, so the matching key-up
 * gives false while every auto-repeated down of a held key matches again.
 */
package unnamed

import android.view.KeyEvent

/** D-pad key-down tests. */
object KeyEventUtils {
    /**
     * E.g. releasing DPAD_DOWN gives false.
     */
    @JvmStatic
    fun isDpadDown(event: KeyEvent): Boolean = event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN

    @JvmStatic
    fun isDpadUp(event: KeyEvent): Boolean = event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_UP

    @JvmStatic
    fun isDpadLeft(event: KeyEvent): Boolean = event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT

    @JvmStatic
    fun isDpadRight(event: KeyEvent): Boolean = event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
}
