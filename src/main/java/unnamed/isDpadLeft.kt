@file:JvmName("IsDpadLeftKt")

package unnamed

import android.view.KeyEvent

/** True for a press (ACTION_DOWN) of the D-pad left key. */
@JvmName("isDpadLeftPress")
fun KeyEvent.isDpadLeft(): Boolean =
    keyCode == KeyEvent.KEYCODE_DPAD_LEFT && action == KeyEvent.ACTION_DOWN

/** The same check as a property. */
val KeyEvent.isDpadLeft: Boolean
    get() = isDpadLeft()
