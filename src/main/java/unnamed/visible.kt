@file:JvmName("ViewVisibleKt")
package unnamed

import android.view.View

/** Makes the view visible. */
fun View.visible() {
    visibility = View.VISIBLE
}
