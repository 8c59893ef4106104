package unnamed

import android.view.KeyEvent

/** True for a press (ACTION_DOWN) of the D-pad down key. */
fun KeyEvent.isDownPressed(): Boolean =
    keyCode == KeyEvent.KEYCODE_DPAD_DOWN && action == KeyEvent.ACTION_DOWN
