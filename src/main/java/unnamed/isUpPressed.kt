package unnamed

import android.view.KeyEvent

/** True for a press (ACTION_DOWN) of the D-pad up key. */
fun KeyEvent.isUpPressed(): Boolean =
    keyCode == KeyEvent.KEYCODE_DPAD_UP && action == KeyEvent.ACTION_DOWN
