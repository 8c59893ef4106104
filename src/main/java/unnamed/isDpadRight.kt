@file:JvmName("IsDpadRightKt")

package unnamed

import android.view.KeyEvent

/** True for a press (ACTION_DOWN) of the D-pad right key. */
@JvmName("isDpadRightPress")
fun KeyEvent.isDpadRight(): Boolean =
    keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && action == KeyEvent.ACTION_DOWN

/** The same check as a property. */
val KeyEvent.isDpadRight: Boolean
    get() = isDpadRight()
