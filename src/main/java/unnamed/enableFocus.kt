@file:JvmName("EnableFocusKt")
package unnamed

import android.view.View

/** Lets the view take focus again. */
fun View.enableFocus() {
    isFocusable = true
    isFocusableInTouchMode = true
}
