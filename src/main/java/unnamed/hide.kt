@file:JvmName("ViewHideKt")
package unnamed

import android.view.View

/** Removes the view from the layout (GONE). */
fun View.hide() {
    visibility = View.GONE
}
