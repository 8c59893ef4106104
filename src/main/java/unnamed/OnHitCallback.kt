package unnamed

import android.view.View

/** Focus could not move further in [direction] (a View.FOCUS_* value). */
fun interface OnHitCallback {
    fun onHit(focused: View?, direction: Int)
}
