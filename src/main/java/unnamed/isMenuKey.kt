package unnamed

import android.view.KeyEvent

/** True for a press (ACTION_DOWN) of the menu key. */
fun KeyEvent.isMenuKey(): Boolean = keyCode == KeyEvent.KEYCODE_MENU && action == KeyEvent.ACTION_DOWN
