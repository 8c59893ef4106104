@file:JvmName("IsDpadDownKt")

package unnamed

import android.view.KeyEvent

/** True for a press (ACTION_DOWN) of the D-pad down key. */
@JvmName("isDpadDownPress")
fun KeyEvent.isDpadDown(): Boolean =
    keyCode == KeyEvent.KEYCODE_DPAD_DOWN && action == KeyEvent.ACTION_DOWN

/** The same check as a property. */
val KeyEvent.isDpadDown: Boolean
    get() = isDpadDown()
