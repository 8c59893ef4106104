@file:JvmName("IsDpadUpKt")

package unnamed

import android.view.KeyEvent

/** True for a press (ACTION_DOWN) of the D-pad up key. */
@JvmName("isDpadUpPress")
fun KeyEvent.isDpadUp(): Boolean =
    keyCode == KeyEvent.KEYCODE_DPAD_UP && action == KeyEvent.ACTION_DOWN

/** The same check as a property. */
val KeyEvent.isDpadUp: Boolean
    get() = isDpadUp()
