@file:JvmName("ViewInVisibleKt")
package unnamed

import android.view.View

/** Hides the view but keeps its space (INVISIBLE). */
fun View.inVisible() {
    visibility = View.INVISIBLE
}
