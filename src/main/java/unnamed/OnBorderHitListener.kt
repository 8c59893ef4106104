package unnamed

import android.view.View

/** Focus tried to leave a grid at one of its borders. */
fun interface OnBorderHitListener {
    fun onBorderHit(focused: View?, direction: Int)
}
