@file:JvmName("HideViewKt")
package unnamed

import android.view.View

fun hideView(view: View) {
    view.visibility = View.GONE
}

/** Receiver form of [hideView], as list holders and player tasks call it. */
@JvmName("hideViewExt")
fun View.hideView() {
    visibility = View.GONE
}
