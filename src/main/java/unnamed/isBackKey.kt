package unnamed

import android.view.KeyEvent

/** True for any event of the back key. */
fun KeyEvent.isBackKey(): Boolean = keyCode == KeyEvent.KEYCODE_BACK
