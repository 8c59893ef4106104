package unnamed

import android.view.KeyEvent

/** True for any event of the centre / enter key. */
fun KeyEvent.isSelectKey(): Boolean =
    keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER ||
        keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
