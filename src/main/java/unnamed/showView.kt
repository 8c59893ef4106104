@file:JvmName("ShowViewKt")
package unnamed

import android.view.View

fun showView(view: View) {
    view.visibility = View.VISIBLE
}

/** Receiver form of [showView], as list holders and player tasks call it. */
@JvmName("showViewExt")
fun View.showView() {
    visibility = View.VISIBLE
}
